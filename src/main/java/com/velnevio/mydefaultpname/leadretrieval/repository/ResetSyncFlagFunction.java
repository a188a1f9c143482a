/*
 * Mapping function that sets the sync flag of each LeadEntity to false and returns the same
 * instance. The entity is changed in place, not copied.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity;

import io.reactivex.rxjava3.functions.Function;

public final class ResetSyncFlagFunction implements Function<LeadEntity, LeadEntity> {
  public static final ResetSyncFlagFunction INSTANCE = new ResetSyncFlagFunction();

  private ResetSyncFlagFunction() { }

  @Override
  public final LeadEntity apply(LeadEntity it) {
    it.setSync( false);
    return it;
  }
}
