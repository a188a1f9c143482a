package com.velnevio.mydefaultpname.leadretrieval.repository;

import f.a.a.b.c_2;

/**
 * Logs a failed license id fetch and drops the error.
 */
public final class LicenseIdFetchErrorConsumer implements c_2 {
  public static final LicenseIdFetchErrorConsumer INSTANCE = new LicenseIdFetchErrorConsumer();

  private LicenseIdFetchErrorConsumer() { }

  @Override
  public final void accept(Object object) {
    Throwable error = (Throwable) object;
    j.a.a.a("Failed to Fetch License Id");
  }
}
