package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

/** Logs the server's answer to a lead's profile upload. */
public final class LeadProfileUploadResponseMapper implements Consumer<Object> {
    public static final LeadProfileUploadResponseMapper INSTANCE = new LeadProfileUploadResponseMapper();

    @Override
    public void accept(Object value) {
        Timber.d("Profile sent to server: %s", value);
    }
}
