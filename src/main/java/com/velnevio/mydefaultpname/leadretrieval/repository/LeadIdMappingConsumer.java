package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead;

import f.a.a.b.c_2;

/**
 * Logs the mapping step only; the lead is not altered.
 */
public final class LeadIdMappingConsumer implements c_2 {
  public static final LeadIdMappingConsumer INSTANCE = new LeadIdMappingConsumer();

  private LeadIdMappingConsumer() { }

  @Override
  public final void accept(Object object) {
    Lead it = (Lead) object;
    j.a.a.a("Mapping lead id to Lead Object");
  }
}
