package com.velnevio.mydefaultpname.core.data.auth.session

import com.velnevio.mydefaultpname.EventScribeApplication

/** The attendee's sign-in state for the current event. */
object SessionUtils {
    /** True while the stored account of the event has no account key (nobody has signed in). */
    @JvmStatic
    fun isLoginRequired(): Boolean = EventScribeApplication.getAccountDetails()?.accountKey.isNullOrBlank()
}
