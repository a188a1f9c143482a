/*
 * For each remote lead, copies its server id onto the held local lead through
 * LeadEntityRemoteMapper. It then runs LeadEntitySaveSideEffect on the updated lead before passing
 * it on.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval.RemoteLeadEntity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer

class LeadEntitySaveSource(val leadEntity: LeadEntity) : ObservableTransformer<RemoteLeadEntity, LeadEntity> {
    override fun apply(source: Observable<RemoteLeadEntity>): ObservableSource<LeadEntity> {
        // map runs before doOnNext, so the side effect sees the lead already holding the server id
        // and the sync flag. Errors are not caught here.
        return source.map(LeadEntityRemoteMapper(leadEntity))
                .doOnNext(LeadEntitySaveSideEffect.INSTANCE)
    }
}
