package com.velnevio.mydefaultpname.jobs.queue.handlers

import android.content.Intent

/** One kind of queued job that service.QueueService runs. */
interface QueueHandler {
    /** Runs the job the intent describes, on QueueService's worker thread. */
    fun handle(intent: Intent)

    /** Stops what the job still has running (QueueService is going away). */
    fun release()
}
