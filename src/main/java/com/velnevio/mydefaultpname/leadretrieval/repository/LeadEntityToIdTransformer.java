package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity;

import f.a.a.b.e_2;

import io.reactivex.rxjava3.core.n;
import io.reactivex.rxjava3.core.p;
import io.reactivex.rxjava3.core.q;

/**
 * Maps each upstream lead entity to its lead id string.
 */
public final class LeadEntityToIdTransformer implements q {
  public static final LeadEntityToIdTransformer INSTANCE = new LeadEntityToIdTransformer();

  private LeadEntityToIdTransformer() { }

  @Override
  public final p a(n upstream) {
    return upstream.j((e_2<LeadEntity, String>) o -> o.getLeadId());
  }
}
