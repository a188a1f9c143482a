package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

/** Logs a profile the server took and the device marked synced. */
public final class LeadProfileSavedLogger implements Consumer<Object> {
    public static final LeadProfileSavedLogger INSTANCE = new LeadProfileSavedLogger();

    @Override
    public void accept(Object value) {
        // The value is not logged, only the fact that a profile synced.
        Timber.d("Profile synced");
    }
}
