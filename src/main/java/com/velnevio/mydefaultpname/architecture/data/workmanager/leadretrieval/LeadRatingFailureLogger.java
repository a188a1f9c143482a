package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

/** Logs a rating sync that failed with an error. */
public final class LeadRatingFailureLogger implements Consumer<Object> {
    public static final LeadRatingFailureLogger INSTANCE = new LeadRatingFailureLogger();

    @Override
    public void accept(Object value) {
        // Same text as LeadRatingRejectedLogger, so the log alone cannot tell an error from a
        // refusal.
        Timber.d("Rating sync failed");
    }
}
