/*
 * Hands the shared DataStore base the ORMLite DAO of the MapData table, looked up once per
 * instance from the app database.
 */
package com.velnevio.mydefaultpname.maps

import android.content.Context
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.database.DataStore

/**
 * The event's maps.
 */
class MapDao(context: Context) : DataStore<MapData, Int>() {
    private val dao: Dao<MapData, Int> = AppDatabase.getInstance(context).getDao(MapData::class.java)

    override fun getDao(): Dao<MapData, Int> = dao

    /**
     * Matches MapData's id field.
     */
    override fun getIdColumnName(): String = "mapID"
}
