package com.velnevio.mydefaultpname.reporting

import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.database.AppDatabase

/**
 * Usage counts of an account's event from its recorded uses (ReportingData): seconds of use
 * ("ActiveTime" records, their seconds in extraData), app launches ("AppLaunch") and actions (taps).
 */
class ReportingStats(private val account: AccountDetails, database: AppDatabase) {
    private val dao: Dao<ReportingData, Int> = database.getDao(ReportingData::class.java)

    fun usageTime(): Long = records("ActiveTime").sumOf { it.extraData?.toLongOrNull() ?: 0L }

    fun launchCount(): Int = records("AppLaunch").size

    fun actionCount(): Int = records("ItemTapped").size

    private fun records(type: String): List<ReportingData> =
        dao.queryBuilder().where().eq("appEventId", account.appEventID).and().eq("dataType", type).query()
}
