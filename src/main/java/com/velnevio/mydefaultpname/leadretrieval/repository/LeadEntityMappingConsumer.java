package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity;

import f.a.a.b.c_2;

/**
 * Logs before mapping a lead entity from the app user; it changes nothing.
 */
public final class LeadEntityMappingConsumer implements c_2 {
  public static final LeadEntityMappingConsumer INSTANCE = new LeadEntityMappingConsumer();

  private LeadEntityMappingConsumer() { }

  @Override
  public final void accept(Object object) {
    LeadEntity it = (LeadEntity) object;
    j.a.a.a("Mapping mapLeadEntityFromAppUser");
  }
}
