package com.velnevio.mydefaultpname.config

import android.content.Context
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.database.DataStore

/** The stored event configs (one per event, as ConfigInfoParser keeps them). */
class ConfigInfoLoader(context: Context) : DataStore<ConfigInfo, Int>() {
    /**
     * One DAO is fetched at construction, from the shared database instance.
     */
    private val dao: Dao<ConfigInfo, Int> = AppDatabase.getInstance(context).configInfoDao

    override fun getDao(): Dao<ConfigInfo, Int> = dao

    /**
     * Must match ConfigInfo's generated id column.
     */
    override fun getIdColumnName(): String = "id"
}
