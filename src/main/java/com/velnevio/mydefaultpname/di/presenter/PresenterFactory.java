/*
 * Dagger factory that supplies LeadLocalDataSource as a LeadRetrievalRepositoryImpl constructed
 * with the AppDatabase from its provider.
 */
package com.velnevio.mydefaultpname.di.presenter;

import com.velnevio.mydefaultpname.database.AppDatabase;
import com.velnevio.mydefaultpname.core.data.source.lead.local.LeadLocalDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<LeadLocalDataSource> {
    private final Provider<AppDatabase> appDatabaseProvider;

    public PresenterFactory(Provider<AppDatabase> appDatabaseProvider) {
        this.appDatabaseProvider = appDatabaseProvider;
    }

    @Override
    public LeadLocalDataSource get() {
        // A new instance is built on every get(), each wrapping the database the provider hands
        // back at that call.
        return new LeadRetrievalRepositoryImpl(this.appDatabaseProvider.get());
    }
}
