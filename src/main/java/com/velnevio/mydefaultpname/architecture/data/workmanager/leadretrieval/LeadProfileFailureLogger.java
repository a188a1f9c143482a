package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

/** Logs a profile sync that failed with an error. */
public final class LeadProfileFailureLogger implements Consumer<Object> {
    public static final LeadProfileFailureLogger INSTANCE = new LeadProfileFailureLogger();

    @Override
    public void accept(Object value) {
        // The text matches LeadProfileRejectedLogger's, and the value, including any error, is not
        // written.
        Timber.d("Profile sync failed");
    }
}
