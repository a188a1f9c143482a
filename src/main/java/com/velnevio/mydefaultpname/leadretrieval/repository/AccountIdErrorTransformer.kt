/*
 * Adds error recovery to a Single. A success passes through unchanged. A failure goes, with the
 * captured repository, account id and ratings, to LeadRepositoryImpl.onAccountIdError, and the
 * source it returns replaces the error.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

/**
 * Holds the account id and ratings that onAccountIdError receives when the upstream fails.
 */
class AccountIdErrorTransformer(
    @JvmField val repository: LeadRepositoryImpl,
    @JvmField val leadAccountId: String,
    @JvmField val ratings: Int
) :
    SingleTransformer<Any, Any> {
    override fun apply(upstream: Single<Any>): SingleSource<Any> {
        // A successful value never reaches this lambda.
        return upstream.onErrorResumeNext { error: Throwable ->
            LeadRepositoryImpl.onAccountIdError(
                repository,
                leadAccountId,
                ratings,
                error
            )
        }
    }
}
