package com.velnevio.mydefaultpname.di.helper

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.core.data.datasource.leadretrieval.HardCodedDataSource
import io.reactivex.rxjava3.core.Single

class HelperImpl : HardCodedDataSource {
    override val leads: Single<Map<String, String>>
        get() = Single.just(linkedMapOf("0" to "Name", "1" to "Org", "2" to "State", "3" to "Rating", "4" to "Title"))

    override val config: Single<String>
        get() = Single.fromCallable { EventScribeApplication.getConfigInfo()?.leadRetrievalMenu ?: "" }

    /** Position 4 is the self-describe choice and position 5 the spinner's hint, as the edit screen expects. */
    override fun getDetailConfig(): Single<List<String>> =
        Single.just(listOf("He/Him", "She/Her", "They/Them", "Prefer not to say", "Self-describe", "Pronouns"))
}
