/*
 * Backs the shared DataStore with the ORM DAO for AppUser rows, keyed on the "accountID" column.
 * That is the string id field, so find takes an account id.
 */
package com.velnevio.mydefaultpname.appusers

import android.content.Context
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.database.DataStore

/**
 * The event's app users, by account id.
 */
class AppUserDataStore(context: Context) : DataStore<AppUser, String>() {
    private val dao: Dao<AppUser, String> = AppDatabase.getInstance(context).getDao(AppUser::class.java)

    override fun getDao(): Dao<AppUser, String> = dao

    override fun getIdColumnName(): String = "accountID"
}
