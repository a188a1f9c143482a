/*
 * Maps each upstream item with a LeadIdAssigner bound to the given LeadEntity, so the emitted
 * value is whatever that assigner returns for the item.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

class SaveLeadEntity(
    private val leadEntity: LeadEntity
) : SingleTransformer<Any, Any> {
  override fun apply(upstream: Single<Any>): SingleSource<Any> {
    return upstream.map(LeadIdAssigner(leadEntity))
  }

}
