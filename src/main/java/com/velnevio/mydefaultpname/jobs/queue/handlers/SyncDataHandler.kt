package com.velnevio.mydefaultpname.jobs.queue.handlers

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.sync.SyncData
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.Request
import timber.log.Timber

/**
 * Sends the event's queued changes (SyncData rows, oldest first) to its server, each as its kind
 * (dataType), id and data; a row the server took leaves the queue, the others stay for the next
 * send. Then the success text is shown when every row went, else the error text (when given).
 */
class SyncDataHandler(private val context: Context) : QueueHandler {
    /**
     * Volatile because release() can cancel from another thread than the worker running handle().
     */
    @Volatile
    private var call: Call? = null

    override fun handle(intent: Intent) {
        val eventId = intent.getStringExtra(EVENT_ID)
        val conference = Conference.getConference(eventId)
        val dao: Dao<SyncData, Int> = AppDatabase.getInstance(context).getDao(SyncData::class.java)
        // No conference for the event counts as a failure: no row is touched and the error text is
        // shown.
        var allSent = conference != null
        if (conference != null) {
            // Oldest first by id, so the server gets changes in the order they were queued; a
            // failed row doesn't stop the later ones.
            for (data in dao.queryBuilder().orderBy("id", true).where().eq("eventId", eventId).query()) {
                // Only a row the server answered with success is deleted; every other row stays
                // for the next run.
                if (send(conference, data)) dao.delete(data) else allSent = false
            }
        }
        // No text under the chosen key means nothing is shown.
        val message = intent.getStringExtra(if (allSent) SUCCESS_MESSAGE else ERROR_MESSAGE) ?: return
        // A toast has to be shown on the main thread, and handle() runs on the worker.
        Handler(Looper.getMainLooper()).post { Toast.makeText(context, message, Toast.LENGTH_LONG).show() }
    }

    private fun send(conference: Conference, data: SyncData): Boolean {
        val form = FormBody.Builder()
            .add("dataType", data.dataType.orEmpty())
            .add("dataID", data.dataId.orEmpty())
            .add("eventID", conference.eventId.orEmpty())
            .add("accountKey", conference.account.accountKey.orEmpty())
            .add("data", data.postData.orEmpty())
            .build()
        val request = Request.Builder().url(conference.app.serverUrl + PATH).post(form).build()
        return try {
            // The call is stored before execute() so release() can cancel it mid-request; use
            // closes the response.
            EventScribeApplication.getHttpClient().newCall(request).also { call = it }.execute().use {
                it.isSuccessful
            }
        } catch (e: Exception) {
            Timber.w(e, "sync of %s %s failed", data.dataType, data.dataId)
            false
        }
    }

    override fun release() {
        call?.cancel()
    }

    companion object {
        const val EVENT_ID = "eventId"
        const val SUCCESS_MESSAGE = "successMessage"
        const val ERROR_MESSAGE = "errorMessage"
        const val PATH = "/app/sync/SyncPush.asp"
    }
}
