package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Logs a successful scanned-lead fetch; the entity passes through unchanged.
 */
public final class ScannedLeadFetchSuccessConsumer implements Consumer {
  public static final ScannedLeadFetchSuccessConsumer INSTANCE = new ScannedLeadFetchSuccessConsumer();

  private ScannedLeadFetchSuccessConsumer() { }

  @Override
  public final void accept(Object object) {
    LeadEntity it = (LeadEntity) object;
    timber.log.Timber.d("Success Fetching Scanned Lead");
  }
}
