/*
 * Singleton RxJava Consumer that writes a fixed Timber debug message whenever it receives an
 * AppUser; the user's contents are not logged.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.appusers.AppUser;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

public final class AppUserFetchLogger implements Consumer<AppUser> {
    public static final AppUserFetchLogger INSTANCE = new AppUserFetchLogger();

    private AppUserFetchLogger() {
    }

    @Override
    public final void accept(AppUser it) {
        Timber.d("Success Fetching App User from accountId");
    }
}
