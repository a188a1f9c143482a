package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Logs the mapping step only; the lead is not altered.
 */
public final class LeadIdMappingConsumer implements Consumer {
  public static final LeadIdMappingConsumer INSTANCE = new LeadIdMappingConsumer();

  private LeadIdMappingConsumer() { }

  @Override
  public final void accept(Object object) {
    Lead it = (Lead) object;
    timber.log.Timber.d("Mapping lead id to Lead Object");
  }
}
