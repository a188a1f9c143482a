package com.velnevio.mydefaultpname.reporting

import android.content.res.Configuration
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.database.AppDatabase

/**
 * Usage counts of an account's event from its recorded uses (ReportingData): seconds of use
 * ("ActiveTime" records, their seconds in extraData), app launches ("AppLaunch") and actions (taps).
 */
class ReportingStats(private val account: AccountDetails, private val database: AppDatabase) {
    private val dao: Dao<ReportingData, Int> = database.getDao(ReportingData::class.java)

    /**
     * Missing or non-numeric seconds add 0; records holding "30", "x" and null sum to 30.
     */
    fun usageTime(): Long = records("ActiveTime").sumOf { it.extraData?.toLongOrNull() ?: 0L }

    fun launchCount(): Int = records("AppLaunch").size

    fun actionCount(): Int = records("ItemTapped").size

    /**
     * Counts every stored record of the type, whether reported or not.
     */
    private fun records(type: String): List<ReportingData> =
        dao.queryBuilder().where().eq("appEventId", account.appEventID).and().eq("dataType", type).query()

    /** The figures the usage statistics upload (service.Analytics) sends. */
    fun getActiveSeconds(): Long = usageTime()

    fun getNotesCount(): Long = database.notesDao.countOf()

    fun getPresentationViewsCount(): Int = records("PresentationView").size

    fun getSlideViewsCount(): Int = records("SlideView").size

    fun getAnnotationsCount(): Int = records("Annotation").size

    fun getMainScreenAdClicks(): Int = records("MainScreenAdClick").size

    /** "Tablet" on large and extra-large screens, else "Phone". */
    fun getDeviceType(): String {
        // The mask keeps only the size bits; only SIZE_LARGE and SIZE_XLARGE pass the check.
        val size = EventScribeApplication.getAppContext().resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        return if (size >= Configuration.SCREENLAYOUT_SIZE_LARGE) "Tablet" else "Phone"
    }
}
