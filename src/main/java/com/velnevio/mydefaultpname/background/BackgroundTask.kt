package com.velnevio.mydefaultpname.background

/** One periodic piece of background work. */
interface BackgroundTask {
    /** True when the work is due. */
    fun shouldRun(): Boolean

    /** Does the work; throws when it failed. */
    fun run()
}
