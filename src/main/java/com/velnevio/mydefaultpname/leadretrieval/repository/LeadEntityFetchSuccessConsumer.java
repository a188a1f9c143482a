/*
 * Success hook for a LeadEntity stream that only logs a fixed debug line. The entity is not read
 * or changed, so the emitted value flows on untouched.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

public final class LeadEntityFetchSuccessConsumer implements Consumer<LeadEntity> {
  public static final LeadEntityFetchSuccessConsumer INSTANCE = new LeadEntityFetchSuccessConsumer();

  private LeadEntityFetchSuccessConsumer() { }

  @Override
  public final void accept(LeadEntity it) {
    Timber.d("Success Fetching Lead Entity");
  }
}
