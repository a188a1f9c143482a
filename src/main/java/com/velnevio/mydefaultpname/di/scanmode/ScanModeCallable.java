/*
 * Singleton Callable that reads the "leadRetrievalScanMode" boolean from the preferences returned
 * by StringUtils.getPreferences(), passing false as the default.
 */
package com.velnevio.mydefaultpname.di.scanmode;

import com.velnevio.mydefaultpname.StringUtils;

import java.util.concurrent.Callable;

public final class ScanModeCallable implements Callable<Boolean> {
    public static final ScanModeCallable INSTANCE = new ScanModeCallable();

    private ScanModeCallable() {
    }

    @Override
    public final Boolean call() {
        return StringUtils.getPreferences().getBoolean("leadRetrievalScanMode", false);
    }
}
