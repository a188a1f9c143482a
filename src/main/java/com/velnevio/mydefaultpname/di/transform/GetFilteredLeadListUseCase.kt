package com.velnevio.mydefaultpname.di.transform

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadListState
import io.reactivex.rxjava3.core.Single

/** One lead per value of the chosen field, matching the text, sorted and sectioned by that field. */
class GetFilteredLeadListUseCase(private val leadRepository: LeadRepository) {
    /**
     * Unlike GetCategoryListUseCase, which keeps every match, this keeps one lead per value of the
     * field.
     */
    fun execute(params: FilteredLeadListParams): Single<LeadListState> =
        leadRepository.getFilteredLeads(params.leadList, params.filterBy, params.filterText)
}
