package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

/** Logs a tags sync that failed with an error. */
public final class LeadTagsFailureLogger implements Consumer<Object> {
    public static final LeadTagsFailureLogger INSTANCE = new LeadTagsFailureLogger();

    @Override
    public void accept(Object value) {
        // The error value is dropped, and only the fact of the failure reaches the log.
        Timber.d("Tags sync failed");
    }
}
