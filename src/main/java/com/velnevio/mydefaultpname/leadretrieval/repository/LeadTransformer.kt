package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import io.reactivex.rxjava3.core.n
import io.reactivex.rxjava3.core.p
import io.reactivex.rxjava3.core.q

class LeadTransformer(
    @JvmField val lead: Lead,
    @JvmField val repository: LeadRepositoryImpl
) :
    q<Any, Any> {
    override fun a(n1: n<Any>): p<Any> {
        // Passes each upstream item to LeadFallbackSource built from the lead and repository.
        return n1.e(LeadFallbackSource(lead, repository))
    }
}
