package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.n
import io.reactivex.rxjava3.core.p
import io.reactivex.rxjava3.core.q

/**
 * Holds the account id and int value that onAccountIdError receives when the upstream fails.
 */
class AccountIdErrorTransformer(
    @JvmField val repository: LeadRepositoryImpl,
    @JvmField val leadAccountId: String,
    @JvmField val value: Int
) :
    q<Any, Any> {
    override fun a(n1: n<Any>): p<Any> {
        // Upstream errors go to onAccountIdError, and the stream continues from whatever source it
        // returns.
        return n1.l { error: Throwable ->
            LeadRepositoryImpl.onAccountIdError(
                repository,
                leadAccountId,
                value,
                error
            )
        }
    }
}
