package com.velnevio.mydefaultpname.leadretrieval.repository;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Logs a failed mapping from the app user and drops the error.
 */
public final class LeadMappingErrorConsumer implements Consumer {
  public static final LeadMappingErrorConsumer INSTANCE = new LeadMappingErrorConsumer();

  private LeadMappingErrorConsumer() { }

  @Override
  public final void accept(Object object) {
    Throwable error = (Throwable) object;
    timber.log.Timber.d("Failed Mapping mapLeadEntityFromAppUser");
  }
}
