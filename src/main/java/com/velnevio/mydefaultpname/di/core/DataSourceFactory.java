/*
 * Dagger factory that supplies a LeadInfoLocalDataSource built around the AppDatabase from its
 * provider, constructing a new data source on each get() call.
 */
package com.velnevio.mydefaultpname.di.core;

import com.velnevio.mydefaultpname.core.data.source.leadinfo.local.LeadInfoLocalDataSource;
import com.velnevio.mydefaultpname.database.AppDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataSourceFactory implements Factory<LeadInfoLocalDataSource> {
    private final Provider<AppDatabase> appDatabaseProvider;

    public DataSourceFactory(Provider<AppDatabase> appDatabaseProvider) {
        this.appDatabaseProvider = appDatabaseProvider;
    }

    @Override
    public LeadInfoLocalDataSource get() {
        // The database is fetched per call, not stored, so the provider's scope decides whether
        // data sources share one.
        return new LeadInfoLocalDataSource(this.appDatabaseProvider.get());
    }
}
