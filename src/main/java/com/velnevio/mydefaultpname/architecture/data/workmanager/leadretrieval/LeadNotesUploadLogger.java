/*
 * An RxJava consumer that writes one fixed debug line through Timber and ignores the value it
 * receives. It holds no state, so callers share INSTANCE.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

/** Logs that a lead's notes reached the server. */
public final class LeadNotesUploadLogger implements Consumer<Object> {
    public static final LeadNotesUploadLogger INSTANCE = new LeadNotesUploadLogger();

    @Override
    public void accept(Object value) {
        Timber.d("Notes sent to server");
    }
}
