package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.n
import io.reactivex.rxjava3.core.p
import io.reactivex.rxjava3.core.q

class LeadScanLookup(
    private val dateScanned: String,
    private val leadId: String?
) : q<Any, Any> {
  /**
   * leadId may be null. It is passed to ScanLeadSource together with the scan date.
   */
  override fun a(upstream: n<Any>): p<Any> {
    return upstream
        .j(ScanLeadSource(dateScanned, leadId))
        .h(LeadEntityMappingConsumer.instance)
        .g(LeadMappingErrorConsumer.instance)
  }

}
