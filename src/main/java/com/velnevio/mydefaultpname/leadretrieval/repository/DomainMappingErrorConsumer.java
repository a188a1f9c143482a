package com.velnevio.mydefaultpname.leadretrieval.repository;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Logs a failed domain mapping and drops the error.
 */
public final class DomainMappingErrorConsumer implements Consumer {
  public static final DomainMappingErrorConsumer INSTANCE = new DomainMappingErrorConsumer();

  private DomainMappingErrorConsumer() { }

  @Override
  public final void accept(Object object) {
    Throwable error = (Throwable) object;
    timber.log.Timber.d("Failed Map to domain model");
  }
}
