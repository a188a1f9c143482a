package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

/** Logs a profile the server did not confirm; it stays unsynced. */
public final class LeadProfileRejectedLogger implements Consumer<Object> {
    public static final LeadProfileRejectedLogger INSTANCE = new LeadProfileRejectedLogger();

    @Override
    public void accept(Object value) {
        // The text matches LeadProfileFailureLogger's, so the log alone does not tell the two
        // apart.
        Timber.d("Profile sync failed");
    }
}
