package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

/**
 * Holds the lead account id and scanned date that onDateScannedError receives when the upstream fails.
 */
class DateScannedErrorTransformer(
    @JvmField val repository: LeadRepositoryImpl,
    @JvmField val leadAccountId: Int,
    @JvmField val leadDateScanned: String
) :
    SingleTransformer<Any, Any> {
    override fun apply(upstream: Single<Any>): SingleSource<Any> {
        // Upstream errors are handed to onDateScannedError, and the stream continues from the
        // source it returns.
        return upstream.onErrorResumeNext { error: Throwable ->
            LeadRepositoryImpl.onDateScannedError(repository,
                leadAccountId,
                leadDateScanned,
                error
            )
        }
    }
}
