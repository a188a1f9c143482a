package com.velnevio.mydefaultpname.leadretrieval.repository;

import io.reactivex.rxjava3.core.n;
import io.reactivex.rxjava3.core.p;
import io.reactivex.rxjava3.core.q;

/**
 * Runs every license response through LicenseResponseValidator, so a failed response ends the
 * stream with an error.
 */
public final class LicenseResponseTransformer implements q {
  public static final LicenseResponseTransformer INSTANCE = new LicenseResponseTransformer();

  private LicenseResponseTransformer() { }

  @Override
  public final p a(n upstream) {
    return upstream.h(LicenseResponseValidator.INSTANCE);
  }
}
