package com.google.firebase.encoders.h

/**
 * Implemented by values that each carry a fixed integer number.
 */
interface f_2 {

    /** Returns the number of this value. */
    val number: Int
}
