/*
 * Wraps the notes save as a no-argument function for AsyncRequest; invoking it calls the view
 * model's notes use case with the stored params.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile

import com.velnevio.mydefaultpname.di.transform.UpdateNotesParams
import io.reactivex.rxjava3.core.Single

internal class UpdateNotesRequest(private val model: LeadProfileViewModel,
                                  private val params: UpdateNotesParams)
    : Function0<Single<Boolean>> {

    override fun invoke() = this.model.updateNotesUseCase.execute(params)
}
