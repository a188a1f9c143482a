package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadscanner

import com.j256.ormlite.stmt.SelectArg
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.database.AppDatabase

/**
 * Finds the account id of a scanned badge among the current event's app users, by one of the
 * badge's fields; -1 when no user matches or the account id is not a number.
 */
class LeadScannerDbHelper(private val database: AppDatabase) {

    fun findByRegId(regId: String): Int = find(mapOf("regID" to regId))

    fun findByEmail(email: String): Int = find(mapOf("email" to email))

    fun findByMemberId(memberId: String): Int = find(mapOf("memberID" to memberId))

    /** The user matching every value given (a null value is not compared). */
    fun findByName(email: String?, firstName: String?, lastName: String?): Int =
        find(mapOf("email" to email, "firstName" to firstName, "lastName" to lastName))

    private fun find(values: Map<String, String?>): Int {
        // Every query is limited to the current event's users.
        val where = database.getDao(AppUser::class.java).queryBuilder().where()
            .eq("appEventID", SelectArg(EventScribeApplication.getAppInfo().eventID))
        for ((column, value) in values) {
            // A null value adds no condition. With all three names null, the first user of the
            // event matches.
            if (value != null) where.and().eq(column, SelectArg(value))
        }
        // An account id of "123" gives 123. A non-numeric id such as "12a", or no match, gives -1.
        return where.queryForFirst()?.accountID?.toIntOrNull() ?: -1
    }
}
