package com.velnevio.mydefaultpname.presenters

import android.content.Context
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.database.DataStore
import com.velnevio.mydefaultpname.database.QueryParams

/**
 * The presenter links of the conference's posters and presentations.
 */
class PosterPresenterScheduleDataSource(context: Context, private val conference: Conference) :
    DataStore<PosterPresenterScheduleData, Int>() {
    /**
     * The dao is fetched once, when the source is built.
     */
    private val dao: Dao<PosterPresenterScheduleData, Int> =
        AppDatabase.getInstance(context).getDao(PosterPresenterScheduleData::class.java)

    override fun getDao(): Dao<PosterPresenterScheduleData, Int> = dao

    /**
     * Must name the column of the generated id field, which ORMLite takes from the field name,
     * "id", by default.
     */
    override fun getIdColumnName(): String = "id"

    /** The links of the item with harvester id [harvesterPID], in stored order. */
    fun getByHarvesterPID(harvesterPID: String?): List<PosterPresenterScheduleData> =
        query(QueryParams().where("appEventID", conference.eventId).where("harvesterPID", harvesterPID).orderBy("id"))
}
