/*
 * Dagger factory that builds a StorageImpl from the provider's AppDatabase, returning a new
 * StorageImpl on each get() call.
 */
package com.velnevio.mydefaultpname.di.storage;

import com.velnevio.mydefaultpname.database.AppDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageFactory implements Factory<StorageImpl> {
    private final Provider<AppDatabase> appDatabaseProvider;

    public StorageFactory(Provider<AppDatabase> appDatabaseProvider) {
        this.appDatabaseProvider = appDatabaseProvider;
    }

    @Override
    public StorageImpl get() {
        // The database is requested at call time rather than held in a field.
        return new StorageImpl(this.appDatabaseProvider.get());
    }
}
