/*
 * Raw-typed consumer that casts each item to LeadEntity and then logs a fixed mapping message. An
 * item of any other type fails the cast with ClassCastException before the log line runs.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

public final class LeadEntityMappingConsumer implements Consumer {
  public static final LeadEntityMappingConsumer INSTANCE = new LeadEntityMappingConsumer();

  private LeadEntityMappingConsumer() { }

  @Override
  public final void accept(Object object) {
    LeadEntity it = (LeadEntity) object;
    Timber.d("Mapping mapLeadEntityFromAppUser");
  }
}
