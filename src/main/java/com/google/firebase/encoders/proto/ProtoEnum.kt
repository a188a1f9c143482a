package com.google.firebase.encoders.proto

/**
 * Implemented by values that each carry a fixed integer number.
 */
interface ProtoEnum {

    /** Returns the number of this value. */
    val number: Int
}
