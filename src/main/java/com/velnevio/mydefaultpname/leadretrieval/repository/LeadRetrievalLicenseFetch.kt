/*
 * Maps each upstream LicenseResponse to a license entity through the repository's
 * mapToLicenseEntity. Because this is a plain map, the conversion runs on whichever thread
 * delivers the item.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval.LicenseResponse
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

class LeadRetrievalLicenseFetch(
    private val repository: LeadRepositoryImpl
) : SingleTransformer<Any, Any> {
  override fun apply(upstream: Single<Any>): SingleSource<Any> {
    return upstream.map { licenseResponse: Any ->
      LeadRepositoryImpl.mapToLicenseEntity(repository, licenseResponse as LicenseResponse)
    }
  }

}
