/*
 * Error handler that logs one fixed debug line when a lead entity fetch fails. The Throwable is
 * not inspected, and the instance is stateless and shared.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

public final class LeadEntityFetchErrorConsumer implements Consumer<Throwable> {
  public static final LeadEntityFetchErrorConsumer INSTANCE = new LeadEntityFetchErrorConsumer();

  private LeadEntityFetchErrorConsumer() { }

  @Override
  public final void accept(Throwable error) {
    Timber.d("Failed to Fetch Lead Entity");
  }
}
