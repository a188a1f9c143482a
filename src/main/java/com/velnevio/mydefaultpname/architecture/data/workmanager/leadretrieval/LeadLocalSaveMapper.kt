/*
 * Turns each lead into a stream that first saves it through the worker's local data source and
 * then emits that same lead, so later steps see it only after the save completes.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class LeadLocalSaveMapper(private val worker: LeadSyncWorker) : Function<LeadEntity, ObservableSource<out Any>> {

    override fun apply(lead: LeadEntity): ObservableSource<out Any> {
        return worker.localDataSource.saveLead(lead)
            .andThen(
                Observable.just(lead)
            )
    }
}
