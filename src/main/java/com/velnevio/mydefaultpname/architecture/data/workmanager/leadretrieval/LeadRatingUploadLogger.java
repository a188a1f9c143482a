/*
 * Shared, stateless RxJava consumer that writes one Timber debug line each time a lead's rating
 * upload emits; the emitted value itself is ignored.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

/** Logs that a lead's rating reached the server. */
public final class LeadRatingUploadLogger implements Consumer<Object> {
    public static final LeadRatingUploadLogger INSTANCE = new LeadRatingUploadLogger();

    @Override
    public void accept(Object value) {
        Timber.d("Rating sent to server");
    }
}
