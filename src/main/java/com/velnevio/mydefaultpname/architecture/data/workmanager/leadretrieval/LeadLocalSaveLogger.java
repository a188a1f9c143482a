package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

/** Logs a lead stored on the device after the server registered it. */
public final class LeadLocalSaveLogger implements Consumer<Object> {
    public static final LeadLocalSaveLogger INSTANCE = new LeadLocalSaveLogger();

    /**
     * In LeadLocalSaveSource this receives the Boolean result, not the lead.
     */
    @Override
    public void accept(Object value) {
        Timber.d("Lead saved as synced: %s", value);
    }
}
