package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.n
import io.reactivex.rxjava3.core.p
import io.reactivex.rxjava3.core.q

/**
 * Holds the lead id and scanned date that onDateScannedError receives when the upstream fails.
 */
class DateScannedErrorTransformer(
    @JvmField val repository: LeadRepositoryImpl,
    @JvmField val leadId: Int,
    @JvmField val leadDateScanned: String
) :
    q<Any, Any> {
    override fun a(n1: n<Any>): p<Any> {
        // Upstream errors are handed to onDateScannedError, and the stream continues from the
        // source it returns.
        return n1.l { error: Throwable ->
            LeadRepositoryImpl.onDateScannedError(repository,
                leadId,
                leadDateScanned,
                error
            )
        }
    }
}
