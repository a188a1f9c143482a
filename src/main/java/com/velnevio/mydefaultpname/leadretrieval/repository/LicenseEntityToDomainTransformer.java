package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadRetrievalLicenseEntity;
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadIdHolder;

import f.a.a.b.e_2;

import io.reactivex.rxjava3.core.n;
import io.reactivex.rxjava3.core.p;
import io.reactivex.rxjava3.core.q;

/**
 * Maps each license entity to its domain LeadIdHolder.
 */
public final class LicenseEntityToDomainTransformer implements q {
  public static final LicenseEntityToDomainTransformer INSTANCE = new LicenseEntityToDomainTransformer();

  private LicenseEntityToDomainTransformer() { }

  @Override
  public final p a(n upstream) {
    return upstream.j((e_2<LeadRetrievalLicenseEntity, LeadIdHolder>) o -> o.transformToDomain());
  }
}
