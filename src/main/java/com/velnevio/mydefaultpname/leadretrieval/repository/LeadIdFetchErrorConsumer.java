/*
 * Error handler that logs one fixed debug line when fetching a lead id fails. The Throwable's
 * message and type are ignored.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

public final class LeadIdFetchErrorConsumer implements Consumer<Throwable> {
  public static final LeadIdFetchErrorConsumer INSTANCE = new LeadIdFetchErrorConsumer();

  private LeadIdFetchErrorConsumer() { }

  @Override
  public final void accept(Throwable error) {
    Timber.d("Failed to Fetch Lead Id");
  }
}
