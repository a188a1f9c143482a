package com.velnevio.mydefaultpname.leadretrieval.repository;

import f.a.a.b.c_2;

/**
 * Logs a fetched license id; the id is not used.
 */
public final class LicenseIdFetchSuccessConsumer implements c_2 {
  public static final LicenseIdFetchSuccessConsumer INSTANCE = new LicenseIdFetchSuccessConsumer();

  private LicenseIdFetchSuccessConsumer() { }

  @Override
  public final void accept(Object object) {
    String it = (String) object;
    j.a.a.a("Success Fetching License Id");
  }
}
