package com.velnevio.mydefaultpname.leadretrieval.repository

import f.a.a.b.e_2
import io.reactivex.rxjava3.internal.operators.single.f_2
import java.util.Objects

class LicenseIdMapper(
    @JvmField val repository: LeadRepositoryImpl
) :
    e_2<Any?, Any?> {
    /**
     * A license id counts only when non-empty and its int value is above zero.
     */
    override fun apply(licenseData: Any?): Any? {
        val licenseId = licenseData as String?
        if (!licenseId.isNullOrEmpty() && licenseId.toInt() > 0) {
            Objects.requireNonNull(licenseId, "item is null")
            return f_2(licenseId)
        }
        // No usable license id given: fall back to the locally stored license
        return repository.getLocalLicenseData().e(LeadIdSingleMapper.INSTANCE)
    }
}
