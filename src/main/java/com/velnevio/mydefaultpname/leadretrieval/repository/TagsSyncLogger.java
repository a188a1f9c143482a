/*
 * RxJava Action that logs the tags sync flag given at construction, e.g. false logs "isTagsSync
 * Updated to false in the database".
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import io.reactivex.rxjava3.functions.Action;
import timber.log.Timber;

public final class TagsSyncLogger implements Action {
    public final boolean synced;

    public TagsSyncLogger(boolean synced) {
        this.synced = synced;
    }

    @Override
    public final void run() {
        Timber.d("isTagsSync Updated to " + this.synced + " in the database");
    }
}
