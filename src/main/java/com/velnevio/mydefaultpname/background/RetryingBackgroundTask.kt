package com.velnevio.mydefaultpname.background

import timber.log.Timber

/**
 * Runs a task up to [ATTEMPTS] times until it succeeds, then stamps its log with the time of the
 * run, so the task is next due one interval later. A task that fails every attempt keeps its old
 * stamp and is due again on the next run.
 */
class RetryingBackgroundTask(
    private val backgroundContext: BackgroundContext,
    private val task: BackgroundTask,
    private val log: BackgroundLog
) : BackgroundTask {

    override fun shouldRun(): Boolean = task.shouldRun()

    override fun run() {
        // Attempts run straight after one another, with no pause.
        for (attempt in 1..ATTEMPTS) {
            try {
                task.run()
                log.lastDownloadedTimestamp = System.currentTimeMillis()
                // Saving sits inside the try: a failed save counts as a failed attempt and runs
                // the task again.
                backgroundContext.logStore.save(log)
                return
            } catch (e: Exception) {
                // Only Exception is caught; an Error ends the run at once.
                Timber.w(e, "%s attempt %d failed", log.serviceType, attempt)
            }
        }
    }

    companion object {
        const val ATTEMPTS = 3
    }
}
