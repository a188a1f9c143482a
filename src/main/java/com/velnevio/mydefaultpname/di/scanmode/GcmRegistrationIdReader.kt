/*
 * Reads the value StringUtils.getVal holds for one event, under a key that appends eventId to
 * "gcmRegistrationId".
 */
package com.velnevio.mydefaultpname.di.scanmode

import com.velnevio.mydefaultpname.StringUtils
import java.util.concurrent.Callable

class GcmRegistrationIdReader(
    private val eventId: String
) : Callable<String> {
    override fun call(): String {
        return StringUtils.getVal(
            "gcmRegistrationId$eventId"
        )
    }
}
