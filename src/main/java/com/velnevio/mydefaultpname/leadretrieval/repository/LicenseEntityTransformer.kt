/*
 * Fetches a license via LeadRetrievalLicenseFetch on the upstream Single, then hands each
 * resulting LeadRetrievalLicenseEntity to LeadRepositoryImpl.saveLicenseAndEmit, whose Single
 * becomes the output.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadRetrievalLicenseEntity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

class LicenseEntityTransformer(@JvmField val repository: LeadRepositoryImpl) :
    SingleTransformer<Any, Any> {
    override fun apply(n1: Single<Any>): SingleSource<Any> {
        // Order matters: the save step needs the entity that the fetch step produces.
        return n1
            .compose(LeadRetrievalLicenseFetch(repository))
            .concatMap { leadRetrievalLicenseEntity: Any ->
                LeadRepositoryImpl.saveLicenseAndEmit(repository, leadRetrievalLicenseEntity as LeadRetrievalLicenseEntity)
            }
    }
}
