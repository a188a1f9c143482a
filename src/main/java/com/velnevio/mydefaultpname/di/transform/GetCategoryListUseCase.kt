package com.velnevio.mydefaultpname.di.transform

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadListState
import io.reactivex.rxjava3.core.Single

/** Every lead whose chosen field matches the text, sorted and sectioned by name. */
class GetCategoryListUseCase(private val leadRepository: LeadRepository) {
    /**
     * The repository does the matching, sorting and sectioning; this only unpacks the params into
     * its three arguments.
     */
    fun execute(params: CategoryLeadListParams): Single<LeadListState> =
        leadRepository.getCategoryList(params.leadList, params.filterBy, params.filterText)
}
