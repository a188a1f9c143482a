/*
 * Gives the shared data-store base the account table's DAO, fetched once from the app database at
 * construction, and names "id" as the key column.
 */
package com.velnevio.mydefaultpname.account

import android.content.Context
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.database.DataStore

/** The stored event accounts. */
class AccountDetailsDataStore(context: Context) : DataStore<AccountDetails, Int>() {
    private val dao: Dao<AccountDetails, Int> = AppDatabase.getInstance(context).getDao(AccountDetails::class.java)

    override fun getDao(): Dao<AccountDetails, Int> = dao

    override fun getIdColumnName(): String = "id"
}
