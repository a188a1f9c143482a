package com.velnevio.mydefaultpname.di.storage;

import com.velnevio.mydefaultpname.database.AppDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each call builds a new storage implementation over the database the provider returns.
 */
public final class StorageFactory implements Factory {
    private final Provider<AppDatabase> appDatabaseProvider;

    public StorageFactory(Provider<AppDatabase> appDatabaseProvider2) {
        this.appDatabaseProvider = appDatabaseProvider2;
    }

    @Override
    public Object get() {
        return new StorageImpl(this.appDatabaseProvider.get());
    }
}
