/*
 * Error handler that logs one fixed debug line when mapping a lead entity fails. The Throwable is
 * ignored, and one shared stateless instance serves every caller.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

public final class LeadMappingErrorConsumer implements Consumer<Throwable> {
  public static final LeadMappingErrorConsumer INSTANCE = new LeadMappingErrorConsumer();

  private LeadMappingErrorConsumer() { }

  @Override
  public final void accept(Throwable error) {
    Timber.d("Failed Mapping mapLeadEntityFromAppUser");
  }
}
