package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

/** Logs answers the server did not confirm; they stay unsynced. */
public final class LeadQuestionsRejectedLogger implements Consumer<Object> {
    public static final LeadQuestionsRejectedLogger INSTANCE = new LeadQuestionsRejectedLogger();

    @Override
    public void accept(Object value) {
        // The refused value is ignored, and only the fact of the refusal reaches the log.
        Timber.d("Questions sync failed");
    }
}
