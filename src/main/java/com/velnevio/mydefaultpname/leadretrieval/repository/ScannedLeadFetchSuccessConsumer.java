package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity;

import f.a.a.b.c_2;

/**
 * Logs a successful scanned-lead fetch; the entity passes through unchanged.
 */
public final class ScannedLeadFetchSuccessConsumer implements c_2 {
  public static final ScannedLeadFetchSuccessConsumer INSTANCE = new ScannedLeadFetchSuccessConsumer();

  private ScannedLeadFetchSuccessConsumer() { }

  @Override
  public final void accept(Object object) {
    LeadEntity it = (LeadEntity) object;
    j.a.a.a("Success Fetching Scanned Lead");
  }
}
