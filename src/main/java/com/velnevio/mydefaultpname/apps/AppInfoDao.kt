/*
 * Gives the shared DataStore the ORM DAO for the AppInfo table and its key column "id", which is
 * AppInfo's generated integer id.
 */
package com.velnevio.mydefaultpname.apps

import android.content.Context
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.database.DataStore

/** The stored event apps. */
class AppInfoDao(context: Context) : DataStore<AppInfo, Int>() {
    private val dao: Dao<AppInfo, Int> = AppDatabase.getInstance(context).getDao(AppInfo::class.java)

    override fun getDao(): Dao<AppInfo, Int> = dao

    override fun getIdColumnName(): String = "id"
}
