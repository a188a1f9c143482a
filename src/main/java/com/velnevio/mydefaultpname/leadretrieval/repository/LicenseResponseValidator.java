/*
 * Consumer that checks each LicenseResponse and throws an Exception carrying the response's error
 * message when the response is unusable.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval.LicenseResponse;

import io.reactivex.rxjava3.functions.Consumer;

public final class LicenseResponseValidator implements Consumer {
  public static final LicenseResponseValidator INSTANCE = new LicenseResponseValidator();

  private LicenseResponseValidator() { }

  @Override
  public final void accept(Object object) throws Exception {
    LicenseResponse it = (LicenseResponse) object;
    // It rejects status 0 and any licenseId of zero or below. For example, status 1 with licenseId
    // 5 passes, while status 0, or licenseId 0, throws.
    if (it.getStatus() == 0 || it.getLicenseId() <= 0) {
      throw new Exception(it.getErrorMessage());
    }
  }
}
