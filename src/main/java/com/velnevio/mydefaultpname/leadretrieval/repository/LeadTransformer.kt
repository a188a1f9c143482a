/*
 * Passes each value of the upstream Single through a LeadFallbackSource built from the captured
 * lead and repository; the Single that mapper returns becomes the result.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

class LeadTransformer(
    @JvmField val lead: Lead,
    @JvmField val repository: LeadRepositoryImpl
) :
    SingleTransformer<Any, Any> {
    override fun apply(upstream: Single<Any>): SingleSource<Any> {
        return upstream.concatMap(LeadFallbackSource(lead, repository))
    }
}
