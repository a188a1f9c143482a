package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

/** Logs a rating the server took and the device marked synced. */
public final class LeadRatingSavedLogger implements Consumer<Object> {
    /**
     * Holds no state, so one shared instance can serve every subscription.
     */
    public static final LeadRatingSavedLogger INSTANCE = new LeadRatingSavedLogger();

    @Override
    public void accept(Object value) {
        Timber.d("Rating synced");
    }
}
