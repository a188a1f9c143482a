/*
 * Side-effect consumer for a Lead stream that logs a fixed message about mapping a lead id to a
 * Lead. The lead itself is left untouched.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

public final class LeadIdMappingConsumer implements Consumer<Lead> {
  public static final LeadIdMappingConsumer INSTANCE = new LeadIdMappingConsumer();

  private LeadIdMappingConsumer() { }

  @Override
  public final void accept(Lead it) {
    Timber.d("Mapping lead id to Lead Object");
  }
}
