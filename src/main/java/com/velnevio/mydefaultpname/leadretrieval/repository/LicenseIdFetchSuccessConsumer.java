/*
 * Raw-typed success hook that casts its item to String and logs a fixed message about fetching the
 * license id. The string value itself is not logged.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import io.reactivex.rxjava3.functions.Consumer;

public final class LicenseIdFetchSuccessConsumer implements Consumer {
  public static final LicenseIdFetchSuccessConsumer INSTANCE = new LicenseIdFetchSuccessConsumer();

  private LicenseIdFetchSuccessConsumer() { }

  @Override
  public final void accept(Object object) {
    String it = (String) object;
    timber.log.Timber.d("Success Fetching License Id");
  }
}
