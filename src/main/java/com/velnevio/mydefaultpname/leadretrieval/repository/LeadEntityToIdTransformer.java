/*
 * SingleTransformer that narrows a Single of LeadEntity to a Single of its lead id string. The
 * shared stateless instance can be applied with compose wherever that mapping is needed.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;

public final class LeadEntityToIdTransformer implements SingleTransformer {
  public static final LeadEntityToIdTransformer INSTANCE = new LeadEntityToIdTransformer();

  private LeadEntityToIdTransformer() { }

  @Override
  public final SingleSource apply(Single upstream) {
    // RxJava 3 rejects null map results, so a LeadEntity whose getLeadId() returns null turns the
    // Single into an error.
    return upstream.map((Function<LeadEntity, String>) leadEntity -> leadEntity.getLeadId());
  }
}
