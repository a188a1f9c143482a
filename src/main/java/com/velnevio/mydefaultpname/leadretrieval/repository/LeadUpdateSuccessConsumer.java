package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity;

import f.a.a.b.c_2;

/**
 * Logs a successful lead update; the entity passes through unchanged.
 */
public final class LeadUpdateSuccessConsumer implements c_2 {
  public static final LeadUpdateSuccessConsumer INSTANCE = new LeadUpdateSuccessConsumer();

  private LeadUpdateSuccessConsumer() { }

  @Override
  public final void accept(Object object) {
    LeadEntity it = (LeadEntity) object;
    j.a.a.a("success updating lead");
  }
}
