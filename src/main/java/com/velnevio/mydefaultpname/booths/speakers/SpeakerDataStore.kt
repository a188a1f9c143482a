/*
 * Reads and writes booth contact rows through the ORMLite DAO of the shared app database. It tells
 * the base DataStore that speakerID is the id column.
 */
package com.velnevio.mydefaultpname.booths.speakers

import android.content.Context
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.database.DataStore

/**
 * The booths' contact people.
 */
class SpeakerDataStore(context: Context) : DataStore<BoothSpeakerData, String>() {
    private val dao: Dao<BoothSpeakerData, String> = AppDatabase.getInstance(context).getDao(BoothSpeakerData::class.java)

    override fun getDao(): Dao<BoothSpeakerData, String> = dao

    override fun getIdColumnName(): String = "speakerID"
}
