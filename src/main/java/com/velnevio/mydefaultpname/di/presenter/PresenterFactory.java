package com.velnevio.mydefaultpname.di.presenter;

import com.velnevio.mydefaultpname.database.AppDatabase;

import e.a.d_2;

import javax.inject.Provider;

/**
 * Each call builds a new lead retrieval repository over the database the provider returns.
 */
public final class PresenterFactory implements d_2 {
    private final Provider<AppDatabase> appDatabaseProvider;

    public PresenterFactory(Provider<AppDatabase> appDatabaseProvider2) {
        this.appDatabaseProvider = appDatabaseProvider2;
    }

    @Override
    public Object get() {
        return new LeadRetrievalRepositoryImpl(this.appDatabaseProvider.get());
    }
}
