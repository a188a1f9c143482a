/*
 * RxJava Action that logs the rating sync flag given at construction, e.g. true logs "isRatingSync
 * Updated to true in the database".
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import io.reactivex.rxjava3.functions.Action;
import timber.log.Timber;

public final class RatingSyncLogger implements Action {
    public final boolean synced;

    public RatingSyncLogger(boolean synced) {
        this.synced = synced;
    }

    @Override
    public final void run() {
        Timber.d("isRatingSync Updated to " + this.synced + " in the database");
    }
}
