package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

/** Logs answers the server took and the device marked synced. */
public final class LeadQuestionsSavedResultMapper implements Consumer<Object> {
    public static final LeadQuestionsSavedResultMapper INSTANCE = new LeadQuestionsSavedResultMapper();

    @Override
    public void accept(Object value) {
        Timber.d("Questions synced");
    }
}
