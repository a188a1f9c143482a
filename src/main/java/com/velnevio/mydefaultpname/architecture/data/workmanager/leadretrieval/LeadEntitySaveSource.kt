package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval.RemoteLeadEntity
import io.reactivex.rxjava3.core.i_2
import io.reactivex.rxjava3.core.j_2
import io.reactivex.rxjava3.core.k

class LeadEntitySaveSource(val leadEntity: LeadEntity) : k<RemoteLeadEntity, LeadEntity> {
    override fun a(source: i_2<RemoteLeadEntity>): j_2<LeadEntity> {
        // The lead passed in is the one mutated and emitted; each remote result overwrites its id
        // and marks it synced before saving.
        return io.reactivex.rxjava3.internal.operators.observable.l(source, LeadEntityRemoteMapper(leadEntity))
                .g(LeadEntitySaveSideEffect.INSTANCE)
    }
}
