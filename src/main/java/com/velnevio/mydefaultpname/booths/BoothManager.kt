package com.velnevio.mydefaultpname.booths

import android.content.Context
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.database.DataStore
import com.velnevio.mydefaultpname.database.QueryParams

/**
 * The event's booths.
 */
class BoothManager(context: Context) : DataStore<BoothData, String>() {
    /**
     * The DAO is looked up once per manager.
     */
    private val dao: Dao<BoothData, String> = AppDatabase.getInstance(context).getDao(BoothData::class.java)

    override fun getDao(): Dao<BoothData, String> = dao

    override fun getIdColumnName(): String = "boothID"

    /** The display names of the matching booths that contain [filter] (all when it is empty), sorted, as an ArrayList. */
    fun queryNames(params: QueryParams, filter: CharSequence?): List<String> =
        query(params).map { it.getCompanyDisplayName(false) }
            .filter { it.isNotBlank() && (filter.isNullOrEmpty() || it.contains(filter, ignoreCase = true)) }
            .distinct().sortedWith(String.CASE_INSENSITIVE_ORDER).toCollection(ArrayList())

    /** The distinct categories of the matching booths that contain [filter] (all when it is empty), sorted. */
    fun getCategories(params: QueryParams, filter: CharSequence?): List<String> =
        query(params).flatMap { it.companyKeywords?.split("@@@").orEmpty() }
            .map { it.trim() }
            .filter { it.isNotEmpty() && (filter.isNullOrEmpty() || it.contains(filter, ignoreCase = true)) }
            .distinct().sortedWith(String.CASE_INSENSITIVE_ORDER).toCollection(ArrayList())
}
