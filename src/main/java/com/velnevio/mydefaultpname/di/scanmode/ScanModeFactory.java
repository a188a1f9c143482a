/*
 * Dagger factory with no inputs that returns a newly constructed LeadScanPreferences as the
 * LeadScanPreferencesSource each time get() is called.
 */
package com.velnevio.mydefaultpname.di.scanmode;

import com.velnevio.mydefaultpname.di.data.source.leads.LeadScanPreferencesSource;

import dagger.internal.Factory;

public final class ScanModeFactory implements Factory<LeadScanPreferencesSource> {

    /**
     * Lazy holder: INSTANCE is made the first time getInstance() touches this class and reused
     * afterwards.
     */
    private static final class SingletonHolder {
        private static final ScanModeFactory INSTANCE = new ScanModeFactory();
    }

    public static ScanModeFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public LeadScanPreferencesSource get() {
        return new LeadScanPreferences();
    }
}
