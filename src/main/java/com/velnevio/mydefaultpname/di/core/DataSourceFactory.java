package com.velnevio.mydefaultpname.di.core;

import com.velnevio.mydefaultpname.database.AppDatabase;

import e.a.d_2;

import javax.inject.Provider;

/**
 * Builds a new data source on every call, taking the database from the provider at that moment.
 */
public final class DataSourceFactory implements d_2 {
    private final Provider<AppDatabase> appDatabaseProvider;

    public DataSourceFactory(Provider<AppDatabase> appDatabaseProvider2) {
        this.appDatabaseProvider = appDatabaseProvider2;
    }

    @Override
    public Object get() {
        return new DataSourceImpl(this.appDatabaseProvider.get());
    }
}
