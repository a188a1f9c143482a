/*
 * Singleton Consumer of Throwable that logs a fixed Timber debug line on failure; the error's
 * message and stack trace are not included.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

public final class ScanFailureLogger implements Consumer<Throwable> {
    public static final ScanFailureLogger INSTANCE = new ScanFailureLogger();

    private ScanFailureLogger() {
    }

    @Override
    public final void accept(Throwable it) {
        Timber.d("Failed Fetching Scanned Lead");
    }
}
