/*
 * Saves each upstream LeadEntity locally through saveLocalLeadEntity and waits for that Single
 * before emitting its result. The outcome goes to success and error consumers without being
 * changed, so errors still reach the subscriber.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

class LeadFetchFirstMapper(
    private val repository: LeadRepositoryImpl
) : SingleTransformer<Any, Any> {
  override fun apply(upstream: Single<Any>): SingleSource<Any> {
    return upstream.concatMap<Any> { leadEntity: Any ->
      LeadRepositoryImpl.saveLocalLeadEntity(
          repository, leadEntity as LeadEntity
      )
    }
        .doOnSuccess(LeadUpdateSuccessConsumer.INSTANCE)
        .doOnError(LeadUpdateErrorConsumer.INSTANCE)
  }

}
