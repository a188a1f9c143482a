package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity;

import f.a.a.b.c_2;

/**
 * Logs after the sync flag was cleared; the entity is not changed here.
 */
public final class SyncFlagResetConsumer implements c_2 {
  public static final SyncFlagResetConsumer INSTANCE = new SyncFlagResetConsumer();

  private SyncFlagResetConsumer() { }

  @Override
  public final void accept(Object object) {
    LeadEntity it = (LeadEntity) object;
    j.a.a.a("mapping isSync = false");
  }
}
