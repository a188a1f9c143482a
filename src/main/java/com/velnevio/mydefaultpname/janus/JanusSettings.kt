/*
 * Gives DataStore an ORMLite DAO for JanusSettingsData rows, keyed by the event id string.
 */
package com.velnevio.mydefaultpname.janus

import android.content.Context
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.database.DataStore

/** The stored container settings. */
class JanusSettings(context: Context) : DataStore<JanusSettingsData, String>() {
    private val dao: Dao<JanusSettingsData, String> = AppDatabase.getInstance(context).getDao(JanusSettingsData::class.java)

    override fun getDao(): Dao<JanusSettingsData, String> = dao

    /**
     * Must match the id field of JanusSettingsData, which is the eventId column.
     */
    override fun getIdColumnName(): String = "eventId"
}
