package com.velnevio.mydefaultpname.leadretrieval.repository;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Error handler that only logs; the throwable itself is dropped.
 */
public final class LeadEntityFetchErrorConsumer implements Consumer {
  public static final LeadEntityFetchErrorConsumer INSTANCE = new LeadEntityFetchErrorConsumer();

  private LeadEntityFetchErrorConsumer() { }

  @Override
  public final void accept(Object object) {
    Throwable error = (Throwable) object;
    timber.log.Timber.d("Failed to Fetch Lead Entity");
  }
}
