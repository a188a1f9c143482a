package com.velnevio.mydefaultpname.di.scanmode;

import dagger.internal.Factory;

/**
 * Stateless factory held as a lazily created single instance; each call makes new scan
 * preferences.
 */
public final class ScanModeFactory implements Factory {

    private static final class SingletonHolder {
        private static final ScanModeFactory INSTANCE = new ScanModeFactory();
    }

    public static ScanModeFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public Object get() {
        return new LeadScanPreferences();
    }
}
