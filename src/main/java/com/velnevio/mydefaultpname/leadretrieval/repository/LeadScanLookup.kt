/*
 * Maps the upstream item through a ScanLeadSource built from the scan date and lead id. The result
 * then goes to a success consumer, and any error goes to an error consumer.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

class LeadScanLookup(
    private val dateScanned: String,
    private val leadId: String?
) : SingleTransformer<Any, Any> {
  override fun apply(upstream: Single<Any>): SingleSource<Any> {
    return upstream
        .map(ScanLeadSource(dateScanned, leadId))
        .doOnSuccess(LeadEntityMappingConsumer.INSTANCE)
        .doOnError(LeadMappingErrorConsumer.INSTANCE)
  }

}
