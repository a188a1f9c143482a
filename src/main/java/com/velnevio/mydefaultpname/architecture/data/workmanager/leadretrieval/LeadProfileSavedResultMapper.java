package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

/** Logs a profile the server took and the device marked synced. */
public final class LeadProfileSavedResultMapper implements Consumer<Object> {
    public static final LeadProfileSavedResultMapper INSTANCE = new LeadProfileSavedResultMapper();

    @Override
    public void accept(Object value) {
        Timber.d("Profile synced");
    }
}
