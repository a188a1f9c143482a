/*
 * Gives DataStore the Session DAO and its id column, and adds a session lookup limited to the
 * conference's event.
 */
package com.velnevio.mydefaultpname.sessions

import android.content.Context
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.database.DataStore
import com.velnevio.mydefaultpname.database.QueryParams

/**
 * The conference's sessions.
 */
class SessionRepository(context: Context, private val conference: Conference) : DataStore<Session, String>() {
    /**
     * Taken once per repository from the app-wide database instance.
     */
    private val dao: Dao<Session, String> = AppDatabase.getInstance(context).getDao(Session::class.java)

    override fun getDao(): Dao<Session, String> = dao

    /**
     * Matches Session's id field harvID, whose annotation sets no other column name.
     */
    override fun getIdColumnName(): String = "harvID"

    /** The session [sessionId] of this conference, or null (also for a null id). */
    fun getSession(sessionId: String?): Session? =
        sessionId?.let { findFirst(QueryParams().where("appEventID", conference.eventId).where("harvID", it)) }
}
