/*
 * Resolves a license id string to a Single. A positive id is emitted as given, and any other value
 * is replaced by one taken from the stored license.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.single.SingleJust
import java.util.Objects

class LicenseIdMapper(
    @JvmField val repository: LeadRepositoryImpl
) :
    Function<Any?, Any?> {
    override fun apply(licenseData: Any?): Any? {
        // For example, "12" emits "12"; a non-numeric string throws NumberFormatException.
        val licenseId = licenseData as String?
        if (!licenseId.isNullOrEmpty() && licenseId.toInt() > 0) {
            Objects.requireNonNull(licenseId, "item is null")
            return SingleJust(licenseId)
        }
        // No usable license id given: fall back to the locally stored license
        return repository.getLocalLicenseData().concatMap(LeadIdSingleMapper.INSTANCE)
    }
}
