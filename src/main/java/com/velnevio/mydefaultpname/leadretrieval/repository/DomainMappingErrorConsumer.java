/*
 * Error handler for an Rx chain that logs one fixed debug line about a failed domain-model mapping
 * and ignores the Throwable itself.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

public final class DomainMappingErrorConsumer implements Consumer<Throwable> {
  public static final DomainMappingErrorConsumer INSTANCE = new DomainMappingErrorConsumer();

  private DomainMappingErrorConsumer() { }

  @Override
  public final void accept(Throwable error) {
    Timber.d("Failed Map to domain model");
  }
}
