/*
 * Turns a LicenseResponse into a Single that first stores a license entity and then emits the same
 * response. LicenseEntityMapper builds the entity from the response plus the captured account id,
 * first name and last name. If saving fails, the error ends the Single and the response is not
 * emitted.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadRetrievalLicenseEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval.LicenseResponse
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.single.SingleJust
import java.util.Objects

class RemoteLeadLicenseMapper(
    @JvmField val accountId: String?,
    @JvmField val firstName: String?,
    @JvmField val lastName: String?,
    @JvmField val repository: LeadRepositoryImpl
) :
    Function<Any?, Any?> {

    override fun apply(licenseData: Any?): Any? {
        // A null response throws NullPointerException with "item is null" when apply runs, before
        // any Single exists.
        val leadRetrievalLicenseResponse = licenseData as LicenseResponse?
        Objects.requireNonNull(leadRetrievalLicenseResponse, "item is null")
        // Stores the license built from the response, then emits the response itself
        return SingleJust(leadRetrievalLicenseResponse)
            .map(LicenseEntityMapper(accountId, firstName, lastName))
            .concatMapCompletable { leadRetrievalLicenseEntity ->
                LeadRepositoryImpl.saveLicenseCompletable(
                    repository,
                    leadRetrievalLicenseEntity as LeadRetrievalLicenseEntity
                )
            }
            .andThen(SingleJust(leadRetrievalLicenseResponse))

    }
}
