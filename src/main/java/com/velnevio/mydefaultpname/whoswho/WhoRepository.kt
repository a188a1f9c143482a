package com.velnevio.mydefaultpname.whoswho

import android.content.Context
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.database.DataStore
import com.velnevio.mydefaultpname.database.QueryParams

/**
 * The conference's who's-who people.
 */
class WhoRepository(context: Context, private val conference: Conference) : DataStore<WhoData, String>() {
    private val dao: Dao<WhoData, String> = AppDatabase.getInstance(context).getDao(WhoData::class.java)

    override fun getDao(): Dao<WhoData, String> = dao

    /**
     * Must match WhoData's id field. Lookups also filter on appEventID, since one table holds
     * every event's people.
     */
    override fun getIdColumnName(): String = "whoId"

    /** The person [whoId] of this conference; an unknown (or null) id gives an empty person. */
    fun getWho(whoId: String?): WhoSession =
        WhoSession(whoId?.let { findFirst(QueryParams().where("appEventID", conference.eventId).where("whoId", it)) } ?: WhoData())
}
