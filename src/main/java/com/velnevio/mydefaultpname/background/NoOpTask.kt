package com.velnevio.mydefaultpname.background

/** The task of a log whose service type is unknown: never due. */
class NoOpTask(@Suppress("UNUSED_PARAMETER") backgroundContext: BackgroundContext) : BackgroundTask {
    /**
     * Never due, so it is never run and its log never stamped.
     */
    override fun shouldRun(): Boolean = false

    override fun run() {
    }
}
