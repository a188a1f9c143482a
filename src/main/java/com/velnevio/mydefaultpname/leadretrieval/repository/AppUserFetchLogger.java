package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.appusers.AppUser;

import f.a.a.b.c_2;

/**
 * Logs a fixed success message for each fetched app user; the user is not inspected.
 */
public final class AppUserFetchLogger implements c_2<AppUser> {
    public static final AppUserFetchLogger INSTANCE = new AppUserFetchLogger();

    private AppUserFetchLogger() {
    }

    @Override // f.a.a.b.c_2
    public final void accept(AppUser it) {
        j.a.a.a("Success Fetching App User from accountId");
    }
}
