package com.velnevio.mydefaultpname.leadretrieval.repository;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Logs a fixed message on a scan fetch error; the throwable's details are not recorded.
 */
public final class ScanFailureLogger implements Consumer<Throwable> {
    public static final ScanFailureLogger INSTANCE = new ScanFailureLogger();

    private ScanFailureLogger() {
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public final void accept(Throwable it) {
        timber.log.Timber.d("Failed Fetching Scanned Lead");
    }
}
