package com.velnevio.mydefaultpname.leadretrieval.repository;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Logs a failed lead id fetch and drops the error.
 */
public final class LeadIdFetchErrorConsumer implements Consumer {
  public static final LeadIdFetchErrorConsumer INSTANCE = new LeadIdFetchErrorConsumer();

  private LeadIdFetchErrorConsumer() { }

  @Override
  public final void accept(Object object) {
    Throwable error = (Throwable) object;
    timber.log.Timber.d("Failed to Fetch Lead Id");
  }
}
