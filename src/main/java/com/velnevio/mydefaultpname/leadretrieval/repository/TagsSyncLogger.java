package com.velnevio.mydefaultpname.leadretrieval.repository;

import f.a.a.b.a;

/**
 * Logs the tags sync flag value captured at construction once the database update completes.
 */
public final class TagsSyncLogger implements a {
    public final boolean $synced;

    public TagsSyncLogger(boolean synced) {
        this.$synced = synced;
    }

    @Override // f.a.a.b.a
    public final void run() {
        j.a.a.a("isTagsSync Updated to " + this.$synced + " in the database");
    }
}
