/*
 * Dagger factory that builds a LocationListRepository backed by the AppDatabase its provider
 * returns, creating a fresh repository each time get() runs.
 */
package com.velnevio.mydefaultpname.di.country;

import com.velnevio.mydefaultpname.database.AppDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CountryListFactory implements Factory<LocationListRepository> {
    private final Provider<AppDatabase> appDatabaseProvider;

    public CountryListFactory(Provider<AppDatabase> appDatabaseProvider) {
        this.appDatabaseProvider = appDatabaseProvider;
    }

    @Override
    public LocationListRepository get() {
        // The provider is queried here on every call, so no database reference is kept between
        // calls.
        return new LocationListRepository(this.appDatabaseProvider.get());
    }
}
