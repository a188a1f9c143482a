package com.velnevio.mydefaultpname.di.presenter;

import com.velnevio.mydefaultpname.database.AppDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each call builds a new lead retrieval repository over the database the provider returns.
 */
public final class PresenterFactory implements Factory {
    private final Provider<AppDatabase> appDatabaseProvider;

    public PresenterFactory(Provider<AppDatabase> appDatabaseProvider2) {
        this.appDatabaseProvider = appDatabaseProvider2;
    }

    @Override
    public Object get() {
        return new LeadRetrievalRepositoryImpl(this.appDatabaseProvider.get());
    }
}
