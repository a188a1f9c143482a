package com.velnevio.mydefaultpname.core.data.datasource.leadretrieval

import io.reactivex.rxjava3.core.Single

/** The lead screens' fixed choices and the event's lead menu. */
interface HardCodedDataSource {
    /** The lead list's categories, key to label; key "0" is the whole list. */
    val leads: Single<Map<String, String>>

    /** The event's lead-retrieval menu JSON, for the scanner's secondary menu. */
    val config: Single<String>

    /** The pronoun choices of the lead edit screen. */
    fun getDetailConfig(): Single<List<String>>
}
