/*
 * SingleTransformer that converts a Single of LeadRetrievalLicenseEntity into a Single of
 * LeadIdHolder. It is stateless and shared through INSTANCE.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadRetrievalLicenseEntity;
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadIdHolder;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;

public final class LicenseEntityToDomainTransformer implements SingleTransformer {
  public static final LicenseEntityToDomainTransformer INSTANCE = new LicenseEntityToDomainTransformer();

  private LicenseEntityToDomainTransformer() { }

  @Override
  public final SingleSource apply(Single upstream) {
    // Each emitted entity is replaced by whatever its transform() returns. Because the upstream is
    // raw, an item of another type fails with ClassCastException when the lambda runs.
    return upstream.map((Function<LeadRetrievalLicenseEntity, LeadIdHolder>) o -> o.transform());
  }
}
