/*
 * Dagger factory with no dependencies that returns a new HardCodedDataSourceImpl, typed as
 * HardCodedDataSource, on every get() call.
 */
package com.velnevio.mydefaultpname.di.helper;

import com.velnevio.mydefaultpname.core.data.datasource.leadretrieval.HardCodedDataSource;

import dagger.internal.Factory;

public final class HelperFactory implements Factory<HardCodedDataSource> {

    /**
     * Holder idiom: INSTANCE is created only when getInstance() first loads this nested class,
     * then reused.
     */
    private static final class SingletonHolder {
        private static final HelperFactory INSTANCE = new HelperFactory();
    }

    public static HelperFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public HardCodedDataSource get() {
        return new HardCodedDataSourceImpl();
    }
}
