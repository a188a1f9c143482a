/*
 * Serves as the request body for LeadListViewModel.getLead: it holds the view model and a lead-id
 * request, and invoking it returns the Single from the view model's leadUseCase.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadlist

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import com.velnevio.mydefaultpname.di.transform.LeadIdRequest
import io.reactivex.rxjava3.core.Single

internal class LeadListViewModelGetLead(
    private val viewModel: LeadListViewModel,
    private val params: LeadIdRequest
) : Function0<Single<Lead>> {
    override fun invoke(): Single<Lead> {
        return viewModel.leadUseCase.execute(params)
    }
}
