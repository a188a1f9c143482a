/*
 * Singleton RxJava Consumer that logs a fixed Timber debug line on each received lead id, without
 * including the id itself.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

public final class LeadIdFetchLogger implements Consumer<String> {
    public static final LeadIdFetchLogger INSTANCE = new LeadIdFetchLogger();

    private LeadIdFetchLogger() {
    }

    @Override
    public final void accept(String it) {
        Timber.d("Success Fetching Lead Id");
    }
}
