package com.velnevio.mydefaultpname.leadretrieval.repository;

import f.a.a.b.c_2;

/**
 * Logs a fixed message on a scan fetch error; the throwable's details are not recorded.
 */
public final class ScanFailureLogger implements c_2<Throwable> {
    public static final ScanFailureLogger INSTANCE = new ScanFailureLogger();

    private ScanFailureLogger() {
    }

    @Override // f.a.a.b.c_2
    public final void accept(Throwable it) {
        j.a.a.a("Failed Fetching Scanned Lead");
    }
}
