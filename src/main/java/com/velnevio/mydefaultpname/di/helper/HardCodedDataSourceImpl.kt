package com.velnevio.mydefaultpname.di.helper

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.core.data.datasource.leadretrieval.HardCodedDataSource
import io.reactivex.rxjava3.core.Single

class HardCodedDataSourceImpl : HardCodedDataSource {
    override val leads: Single<Map<String, String>>
        get() = Single.just(linkedMapOf("0" to "Name", "1" to "Org", "2" to "State", "3" to "Rating", "4" to "Title"))

    override val config: Single<String>
        get() = Single.fromCallable { EventScribeApplication.getConfigInfo()?.leadRetrievalMenu ?: "" }

    /**
     * The pronoun choices as the edit screen reads them: position 0 the hint (no pronouns), 4 the
     * self-describe choice, 5 the slot that holds a pronoun value outside the choices.
     */
    override fun getDetailConfig(): Single<List<String>> =
        Single.just(listOf("Pronouns", "He/Him", "She/Her", "They/Them", "Self-describe", ""))
}
