package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import io.reactivex.rxjava3.core.n
import io.reactivex.rxjava3.core.p
import io.reactivex.rxjava3.core.q

/**
 * Applies the same lead and repository to whatever upstream it wraps, so one instance can be
 * reused for several streams.
 */
class LeadErrorResumeTransformer(
    @JvmField val lead: Lead,
    @JvmField val repository: LeadRepositoryImpl
) :
    q<Any, Any> {
    override fun a(n1: n<Any>): p<Any> {
        // Any upstream error is passed with the lead to onLeadRequestError, whose returned source
        // continues the stream.
        return n1.l { error: Throwable ->
            LeadRepositoryImpl.onLeadRequestError(
                lead,
                repository,
                error
            )
        }
    }
}
