package com.velnevio.mydefaultpname.background

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.DownloadRunner
import com.velnevio.mydefaultpname.network.NetworkTask

/** A task that is due once [intervalMillis] have passed since its log's last run. */
abstract class IntervalTask(
    protected val backgroundContext: BackgroundContext,
    private val log: BackgroundLog,
    private val intervalMillis: Long
) : BackgroundTask {

    /**
     * Due once the stamp is an interval old: stamp 10:00 with HOUR is due from 11:00; a stamp
     * ahead of the clock waits until then.
     */
    override fun shouldRun(): Boolean =
        System.currentTimeMillis() - log.lastDownloadedTimestamp >= intervalMillis

    /** The event of the task's log. */
    protected fun conference(): Conference =
        Conference.getConference(log.appEventID) ?: throw IllegalStateException("no event " + log.appEventID)

    /** Downloads one data type of the event again; throws when the download failed. */
    protected fun download(task: NetworkTask, typeId: Int) {
        // A false result becomes an exception, as BackgroundTask.run requires for failure.
        if (!DownloadRunner(conference()).download(task, typeId)) {
            throw IllegalStateException("download of type $typeId failed")
        }
    }

    companion object {
        /**
         * 3,600,000 ms.
         */
        const val HOUR = 60 * 60 * 1000L
    }
}
