/*
 * Stores the lead scan mode flag in shared preferences and serves it, along with a per-event
 * value, as Singles whose reads run on subscription.
 */
package com.velnevio.mydefaultpname.di.scanmode

import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.di.data.source.leads.LeadScanPreferencesSource
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class LeadScanPreferences @Inject constructor(): LeadScanPreferencesSource {
    override fun getScanMode(): Single<Boolean> {
        return Single.fromCallable(ScanModeCallable.INSTANCE)
    }

    /**
     * apply() writes the flag at once at call time, updating the in-memory preferences and saving
     * in the background. The returned Single reads the value back only when subscribed.
     */
    override fun setScanMode(isOfflineMode: Boolean): Single<Boolean> {
        val editor = StringUtils.getPreferences().edit()
        editor.putBoolean("leadRetrievalScanMode", isOfflineMode)
        editor.apply()
        return getScanMode()
    }

    override fun getGcmRegistrationId(eventId: String): Single<String> {
        return Single.fromCallable(GcmRegistrationIdReader(eventId))
    }
}
