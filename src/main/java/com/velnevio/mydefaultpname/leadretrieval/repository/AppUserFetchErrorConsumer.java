package com.velnevio.mydefaultpname.leadretrieval.repository;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Logs a failed app user lookup by account id and drops the error.
 */
public final class AppUserFetchErrorConsumer implements Consumer {
  public static final AppUserFetchErrorConsumer INSTANCE = new AppUserFetchErrorConsumer();

  private AppUserFetchErrorConsumer() { }

  @Override
  public final void accept(Object object) {
    Throwable error = (Throwable) object;
    timber.log.Timber.d("Failed Fetching App User from accountId");
  }
}
