package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity;

import f.a.a.b.c_2;

/**
 * Logs a successful lead entity fetch; the entity passes through unchanged.
 */
public final class LeadEntityFetchSuccessConsumer implements c_2 {
  public static final LeadEntityFetchSuccessConsumer INSTANCE = new LeadEntityFetchSuccessConsumer();

  private LeadEntityFetchSuccessConsumer() { }

  @Override
  public final void accept(Object object) {
    LeadEntity it = (LeadEntity) object;
    j.a.a.a("Success Fetching Lead Entity");
  }
}
