/*
 * SingleTransformer that attaches LicenseResponseValidator as a doOnSuccess hook. A valid
 * LicenseResponse passes through unchanged, and one the validator throws on turns the Single into
 * an error.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;

public final class LicenseResponseTransformer implements SingleTransformer {
  public static final LicenseResponseTransformer INSTANCE = new LicenseResponseTransformer();

  private LicenseResponseTransformer() { }

  @Override
  public final SingleSource apply(Single upstream) {
    return upstream.doOnSuccess(LicenseResponseValidator.INSTANCE);
  }
}
