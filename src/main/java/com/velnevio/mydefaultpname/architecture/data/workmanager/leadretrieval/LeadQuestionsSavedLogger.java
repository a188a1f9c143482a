package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

/** Logs answers the server took and the device marked synced. */
public final class LeadQuestionsSavedLogger implements Consumer<Object> {
    /**
     * Holds no state, so the single shared instance can serve every subscription at once.
     */
    public static final LeadQuestionsSavedLogger INSTANCE = new LeadQuestionsSavedLogger();

    @Override
    public void accept(Object value) {
        Timber.d("Questions synced");
    }
}
