/*
 * Supplies DataStore with an ORMLite DAO for HomeScreenGrid rows and the name of their id column.
 */
package com.velnevio.mydefaultpname.home

import android.content.Context
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.database.DataStore

/**
 * The events' home-screen grids.
 */
class HomeScreenGridDao(context: Context) : DataStore<HomeScreenGrid, Int>() {
    /**
     * Fetched once at construction, and getDao returns this same instance.
     */
    private val dao: Dao<HomeScreenGrid, Int> = AppDatabase.getInstance(context).getDao(HomeScreenGrid::class.java)

    override fun getDao(): Dao<HomeScreenGrid, Int> = dao

    override fun getIdColumnName(): String = "id"
}
