package com.velnevio.mydefaultpname.di.data.source.leads

import io.reactivex.rxjava3.core.Single

/** The device's lead-retrieval settings: the scan mode and the event's push registration id. */
interface LeadScanPreferencesSource {
    /**
     * Each call hands back a new Single from the implementation.
     */
    fun getScanMode(): Single<Boolean>
    fun setScanMode(isOfflineMode: Boolean): Single<Boolean>
    /**
     * Keyed by event, so each event has its own registration id.
     */
    fun getGcmRegistrationId(eventId: String): Single<String>
}
