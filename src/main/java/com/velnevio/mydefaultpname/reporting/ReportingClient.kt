package com.velnevio.mydefaultpname.reporting

import android.content.Context
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.database.AppDatabase

/** The local queue of usage records; the metrics upload (service.Analytics) reads and marks it. */
class ReportingClient(context: Context) {
    private val dao: Dao<ReportingData, Int> = AppDatabase.getInstance(context).getDao(ReportingData::class.java)

    /** Queues a record, unreported. */
    fun add(data: ReportingData) {
        dao.create(data)
    }

    /**
     * Records of that event, oldest first by generated id. Reported records are included, so
     * callers check isReported.
     */
    fun getByAppEventId(appEventId: String?): List<ReportingData> =
        dao.queryBuilder().orderBy("id", true).where().eq("appEventId", appEventId).query()

    fun update(data: ReportingData) {
        dao.update(data)
    }
}
