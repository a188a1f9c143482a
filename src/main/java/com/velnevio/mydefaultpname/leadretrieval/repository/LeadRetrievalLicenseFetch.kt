package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval.LicenseResponse
import io.reactivex.rxjava3.core.n
import io.reactivex.rxjava3.core.p
import io.reactivex.rxjava3.core.q

class LeadRetrievalLicenseFetch(
    private val repository: LeadRepositoryImpl
) : q<Any, Any> {
  override fun a(upstream: n<Any>): p<Any> {
    // Each item must be a LicenseResponse. It is converted through mapToLicenseEntity on this
    // repository.
    return upstream.j { licenseResponse: Any ->
      LeadRepositoryImpl.mapToLicenseEntity(repository, licenseResponse as LicenseResponse)
    }
  }

}
