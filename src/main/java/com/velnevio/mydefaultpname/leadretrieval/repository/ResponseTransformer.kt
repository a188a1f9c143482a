package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.n
import io.reactivex.rxjava3.core.p
import io.reactivex.rxjava3.core.q
import okhttp3.e0

/**
 * Binds an account id and license id so each okhttp response can be handled as a rating response.
 */
class ResponseTransformer(
    @JvmField val repository: LeadRepositoryImpl,
    @JvmField val leadAccountId: String,
    @JvmField val licenseId: Int
) :
    q<Any, Any> {
    override fun a(n1: n<Any>): p<Any> {
        // Upstream items must be okhttp ResponseBody values, or the cast fails and errors the
        // stream.
        return n1.e { responseType: Any ->
            LeadRepositoryImpl.handleRatingResponse(repository,
                leadAccountId,
                licenseId,
                responseType as e0
            )
        }
    }
}
