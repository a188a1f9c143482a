/*
 * Error handler that logs one fixed debug line when a lead update fails. The Throwable's details
 * are not recorded.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

public final class LeadUpdateErrorConsumer implements Consumer<Throwable> {
  public static final LeadUpdateErrorConsumer INSTANCE = new LeadUpdateErrorConsumer();

  private LeadUpdateErrorConsumer() { }

  @Override
  public final void accept(Throwable error) {
    Timber.d("failed updating lead");
  }
}
