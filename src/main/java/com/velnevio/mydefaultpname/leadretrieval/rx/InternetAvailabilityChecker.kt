/*
 * Runs InternetCheckCallable as a Completable on each subscription, and subclasses may override
 * the check.
 */
package com.velnevio.mydefaultpname.leadretrieval.rx

import io.reactivex.rxjava3.core.Completable

open class InternetAvailabilityChecker {
  open fun internetAvailable(): Completable {
    return Completable.fromCallable(InternetCheckCallable.INSTANCE)
  }

}
