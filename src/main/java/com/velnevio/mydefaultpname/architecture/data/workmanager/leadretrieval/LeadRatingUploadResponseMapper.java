package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

/** Logs that a lead's rating reached the server. */
public final class LeadRatingUploadResponseMapper implements Consumer<Object> {
    public static final LeadRatingUploadResponseMapper INSTANCE = new LeadRatingUploadResponseMapper();

    @Override
    public void accept(Object value) {
        Timber.d("Rating sent to server");
    }
}
