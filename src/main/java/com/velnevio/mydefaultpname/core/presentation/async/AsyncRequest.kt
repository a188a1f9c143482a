package com.velnevio.mydefaultpname.core.presentation.async

import com.velnevio.mydefaultpname.architecture.domain.util.Result
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Runs a request's Single off the main thread: emits Result.loading, then its success or its error.
 * The request is the params the body was built with.
 */
class AsyncRequest<T>(val request: Any? = null, private val body: () -> Single<T>) {

    /**
     * defer calls body only on subscription, so each subscription to start() runs the request
     * afresh. Loading is always emitted first. Errors, including one thrown by body itself, become
     * Result.error instead of ending the stream. subscribeOn covers the whole chain, so even
     * loading arrives on an io thread.
     */
    fun start(): Observable<Result<T>> =
        Single.defer { body() }
            .map { Result.success(it) }
            .onErrorReturn { Result.error(it) }
            .toObservable()
            .startWithItem(Result.loading())
            .subscribeOn(Schedulers.io())
}
