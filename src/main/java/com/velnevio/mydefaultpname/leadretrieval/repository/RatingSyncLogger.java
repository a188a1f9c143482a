package com.velnevio.mydefaultpname.leadretrieval.repository;

import io.reactivex.rxjava3.functions.Action;

/**
 * Logs the rating sync flag value captured at construction once the database update completes.
 */
public final class RatingSyncLogger implements Action {
    public final boolean $synced;

    public RatingSyncLogger(boolean synced) {
        this.$synced = synced;
    }

    @Override // io.reactivex.rxjava3.functions.Action
    public final void run() {
        timber.log.Timber.d("isRatingSync Updated to " + this.$synced + " in the database");
    }
}
