/*
 * Hands the app database's BackgroundLog DAO and id column to the DataStore base;
 * RetryingBackgroundTask saves logs through it.
 */
package com.velnevio.mydefaultpname.background

import android.content.Context
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.database.DataStore
import com.velnevio.mydefaultpname.database.QueryParams

/** The stored background logs, one per service type and event. */
class BackgroundLogStore(context: Context) : DataStore<BackgroundLog, Int>() {
    /**
     * Fetched once, when the store is built.
     */
    private val dao: Dao<BackgroundLog, Int> = AppDatabase.getInstance(context).getDao(BackgroundLog::class.java)

    override fun getDao(): Dao<BackgroundLog, Int> = dao

    /**
     * Matches the generated id field of BackgroundLog.
     */
    override fun getIdColumnName(): String = "id"

    fun getLogs(params: QueryParams): MutableList<BackgroundLog> = query(params)
}
