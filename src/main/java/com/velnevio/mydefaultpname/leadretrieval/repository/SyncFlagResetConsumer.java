/*
 * Side-effect consumer that logs a fixed message about setting isSync to false. It does not read
 * or modify the LeadEntity it receives.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

public final class SyncFlagResetConsumer implements Consumer<LeadEntity> {
  public static final SyncFlagResetConsumer INSTANCE = new SyncFlagResetConsumer();

  private SyncFlagResetConsumer() { }

  @Override
  public final void accept(LeadEntity it) {
    Timber.d("mapping isSync = false");
  }
}
