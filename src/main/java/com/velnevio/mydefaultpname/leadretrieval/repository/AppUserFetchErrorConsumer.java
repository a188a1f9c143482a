/*
 * Error handler for an Rx chain that logs one fixed debug line about failing to fetch the app user
 * and ignores the Throwable's details.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

public final class AppUserFetchErrorConsumer implements Consumer<Throwable> {
  public static final AppUserFetchErrorConsumer INSTANCE = new AppUserFetchErrorConsumer();

  private AppUserFetchErrorConsumer() { }

  @Override
  public final void accept(Throwable error) {
    Timber.d("Failed Fetching App User from accountId");
  }
}
