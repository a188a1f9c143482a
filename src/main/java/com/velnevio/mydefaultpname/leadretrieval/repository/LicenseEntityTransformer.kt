package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadRetrievalLicenseEntity
import io.reactivex.rxjava3.core.n
import io.reactivex.rxjava3.core.p
import io.reactivex.rxjava3.core.q

/**
 * Looks the license up through LeadRetrievalLicenseFetch, then saves each result and emits it.
 */
class LicenseEntityTransformer(@JvmField val repository: LeadRepositoryImpl) :
    q<Any, Any> {
    override fun a(n1: n<Any>): p<Any> {
        // The fetch runs before the save, so the save only ever sees fetched entities.
        return n1
            .d(LeadRetrievalLicenseFetch(repository))
            .e { leadRetrievalLicenseEntity: Any ->
                LeadRepositoryImpl.saveLicenseAndEmit(repository, leadRetrievalLicenseEntity as LeadRetrievalLicenseEntity)
            }
    }
}
