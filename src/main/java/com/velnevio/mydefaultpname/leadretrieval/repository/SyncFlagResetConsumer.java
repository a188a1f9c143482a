package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Logs after the sync flag was cleared; the entity is not changed here.
 */
public final class SyncFlagResetConsumer implements Consumer {
  public static final SyncFlagResetConsumer INSTANCE = new SyncFlagResetConsumer();

  private SyncFlagResetConsumer() { }

  @Override
  public final void accept(Object object) {
    LeadEntity it = (LeadEntity) object;
    timber.log.Timber.d("mapping isSync = false");
  }
}
