package com.velnevio.mydefaultpname.core.domain.usecase.lead

import com.velnevio.mydefaultpname.core.domain.usecase.params.SavedLicenseRequest
import io.reactivex.rxjava3.core.Completable

/** Downloads the leads of the licence the request names; completes when they are stored. */
fun interface LeadDownloadUseCase {
    /**
     * As a fun interface, it can be given as a lambda.
     */
    fun execute(request: SavedLicenseRequest): Completable
}
