package com.velnevio.mydefaultpname.leadretrieval.repository;

import f.a.a.b.c_2;

/**
 * Logs a failed app user lookup by account id and drops the error.
 */
public final class AppUserFetchErrorConsumer implements c_2 {
  public static final AppUserFetchErrorConsumer INSTANCE = new AppUserFetchErrorConsumer();

  private AppUserFetchErrorConsumer() { }

  @Override
  public final void accept(Object object) {
    Throwable error = (Throwable) object;
    j.a.a.a("Failed Fetching App User from accountId");
  }
}
