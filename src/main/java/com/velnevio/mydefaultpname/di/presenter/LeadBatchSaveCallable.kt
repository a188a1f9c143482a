package com.velnevio.mydefaultpname.di.presenter

import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import java.util.concurrent.Callable

/** Writes each lead of the list, inserting new leads and overwriting stored ones; run as one DAO batch. */
class LeadBatchSaveCallable(
    private val leadList: List<LeadEntity>,
    private val dao: Dao<LeadEntity, *>
) : Callable<Unit> {
    override fun call() {
        // Leads are written in list order; an empty list writes nothing and returns normally.
        leadList.forEach { dao.createOrUpdate(it) }
    }
}
