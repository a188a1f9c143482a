/*
 * Raw-typed error handler that casts its item to Throwable and logs a fixed message about failing
 * to fetch the license id. The error's contents are not logged.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import io.reactivex.rxjava3.functions.Consumer;

public final class LicenseIdFetchErrorConsumer implements Consumer {
  public static final LicenseIdFetchErrorConsumer INSTANCE = new LicenseIdFetchErrorConsumer();

  private LicenseIdFetchErrorConsumer() { }

  @Override
  public final void accept(Object object) {
    Throwable error = (Throwable) object;
    timber.log.Timber.d("Failed to Fetch License Id");
  }
}
