package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

/** Logs a rating the server did not confirm; it stays unsynced. */
public final class LeadRatingRejectedLogger implements Consumer<Object> {
    public static final LeadRatingRejectedLogger INSTANCE = new LeadRatingRejectedLogger();

    @Override
    public void accept(Object value) {
        // Same message as LeadRatingFailureLogger, and the argument is ignored either way.
        Timber.d("Rating sync failed");
    }
}
