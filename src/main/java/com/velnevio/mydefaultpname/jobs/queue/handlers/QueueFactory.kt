package com.velnevio.mydefaultpname.jobs.queue.handlers

import android.content.Context

/** The handler of each kind of queued job (QueueService's "serviceableExtra"). */
class QueueFactory(context: Context) {
    /**
     * Nullable so close() can let go of it; create() then throws instead of handing out a handler.
     */
    private var context: Context? = context

    fun create(kind: Int): QueueHandler {
        val context = context ?: throw IllegalStateException("factory closed")
        // An unknown kind throws IllegalArgumentException rather than returning a handler that
        // does nothing.
        return when (kind) {
            SYNC_DATA -> SyncDataHandler(context)
            else -> throw IllegalArgumentException("no queue handler of kind $kind")
        }
    }

    /** Lets go of the context; the factory creates nothing afterwards. */
    fun close() {
        context = null
    }

    companion object {
        /** The sync queue: the event's stored SyncData rows sent to its server. */
        const val SYNC_DATA = 1
    }
}
