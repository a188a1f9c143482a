package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval;

import io.reactivex.rxjava3.functions.Action;
import timber.log.Timber;

/** Logs that a lead's rating was written to the database with the given synced flag. */
public final class LeadRatingDatabaseLogger implements Action {
    private final boolean synced;

    /**
     * The flag is fixed when built because Action.run takes no arguments, so build one instance
     * per write.
     */
    public LeadRatingDatabaseLogger(boolean synced) {
        this.synced = synced;
    }

    @Override
    public void run() {
        Timber.d("Rating updated in database, synced: %s", synced);
    }
}
