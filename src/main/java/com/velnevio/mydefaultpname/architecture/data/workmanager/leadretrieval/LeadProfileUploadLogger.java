package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

/** Logs the server's answer to a lead's profile upload. */
public final class LeadProfileUploadLogger implements Consumer<Object> {
    /**
     * Holds no state, so one shared instance can serve every subscription.
     */
    public static final LeadProfileUploadLogger INSTANCE = new LeadProfileUploadLogger();

    @Override
    public void accept(Object value) {
        // The value is formatted with %s, so a null answer prints as "null".
        Timber.d("Profile sent to server: %s", value);
    }
}
