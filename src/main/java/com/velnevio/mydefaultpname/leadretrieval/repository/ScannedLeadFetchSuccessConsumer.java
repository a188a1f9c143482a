/*
 * Success hook for a LeadEntity stream that only logs a fixed message about fetching a scanned
 * lead. The entity passes through unread and unchanged.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

public final class ScannedLeadFetchSuccessConsumer implements Consumer<LeadEntity> {
  public static final ScannedLeadFetchSuccessConsumer INSTANCE = new ScannedLeadFetchSuccessConsumer();

  private ScannedLeadFetchSuccessConsumer() { }

  @Override
  public final void accept(LeadEntity it) {
    Timber.d("Success Fetching Scanned Lead");
  }
}
