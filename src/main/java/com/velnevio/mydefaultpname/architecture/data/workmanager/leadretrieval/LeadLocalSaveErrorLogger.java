package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

/** Logs a lead that could not be stored after the server registered it. */
public final class LeadLocalSaveErrorLogger implements Consumer<Throwable> {
    public static final LeadLocalSaveErrorLogger INSTANCE = new LeadLocalSaveErrorLogger();

    /**
     * Only logs. Used with doOnError, the error still reaches the subscriber.
     */
    @Override
    public void accept(Throwable value) {
        Timber.d("Lead not saved: %s", value);
    }
}
