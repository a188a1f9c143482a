/*
 * Wraps the rating save as a no-argument function, so AsyncRequest receives the use case call and
 * it runs only when invoked.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile

import com.velnevio.mydefaultpname.di.transform.SaveLeadRatingsParams
import io.reactivex.rxjava3.core.Single

internal class SetRatingsRequest(private val model: LeadProfileViewModel,
                                 private val params: SaveLeadRatingsParams)
    : Function0<Single<Boolean>> {

    override fun invoke() = this.model.saveLeadRatingsUseCase.execute(params)
}
