package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval;

import io.reactivex.rxjava3.functions.Action;
import timber.log.Timber;

/** Logs that a lead's questions were written to the database with the given synced flag. */
public final class LeadQuestionsDatabaseLogger implements Action {
    private final boolean synced;

    /**
     * The flag is fixed when built because Action.run takes no arguments, so build one instance
     * per write.
     */
    public LeadQuestionsDatabaseLogger(boolean synced) {
        this.synced = synced;
    }

    @Override
    public void run() {
        Timber.d("Questions updated in database, synced: %s", synced);
    }
}
