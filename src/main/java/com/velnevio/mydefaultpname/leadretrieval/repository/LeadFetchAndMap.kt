/*
 * Replaces the upstream item with the String Single from a fresh LeadUploadMapper, then hands the
 * resulting id to a logger on success and any error to an error consumer.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

class LeadFetchAndMap(
    private val repository: LeadRepositoryImpl
) : SingleTransformer<Any, Any> {
  override fun apply(upstream: Single<Any>): SingleSource<Any> {
    return upstream
        .concatMap { LeadUploadMapper(repository).apply(it) as Single<String> }
        .doOnSuccess(LeadIdFetchLogger.INSTANCE)
        .doOnError(LeadIdFetchErrorConsumer.INSTANCE) as SingleSource<Any>
  }

}
