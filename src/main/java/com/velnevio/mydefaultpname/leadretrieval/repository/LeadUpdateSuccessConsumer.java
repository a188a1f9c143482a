/*
 * Raw-typed success hook that casts its item to LeadEntity and logs a fixed update-success
 * message. A non-LeadEntity item fails the cast with ClassCastException.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

public final class LeadUpdateSuccessConsumer implements Consumer {
  public static final LeadUpdateSuccessConsumer INSTANCE = new LeadUpdateSuccessConsumer();

  private LeadUpdateSuccessConsumer() { }

  @Override
  public final void accept(Object object) {
    LeadEntity it = (LeadEntity) object;
    Timber.d("success updating lead");
  }
}
