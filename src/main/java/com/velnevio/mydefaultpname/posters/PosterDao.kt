/*
 * Gives the generic DataStore the posters table: its ORMLite Dao, fetched once from the app
 * database when the store is built, and posterID as its id column.
 */
package com.velnevio.mydefaultpname.posters

import android.content.Context
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.database.DataStore

/**
 * The posters table.
 */
class PosterDao(context: Context) : DataStore<PosterData, String>() {
    private val dao: Dao<PosterData, String> = AppDatabase.getInstance(context).getDao(PosterData::class.java)

    override fun getDao(): Dao<PosterData, String> = dao

    override fun getIdColumnName(): String = "posterID"
}
