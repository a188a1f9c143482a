package com.velnevio.mydefaultpname.leadretrieval.repository;

import f.a.a.b.a;

/**
 * Logs the rating sync flag value captured at construction once the database update completes.
 */
public final class RatingSyncLogger implements a {
    public final boolean $synced;

    public RatingSyncLogger(boolean synced) {
        this.$synced = synced;
    }

    @Override // f.a.a.b.a
    public final void run() {
        j.a.a.a("isRatingSync Updated to " + this.$synced + " in the database");
    }
}
