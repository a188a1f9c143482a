/*
 * Dagger factory that builds a new LeadListViewModel on every get call from four use-case
 * providers.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadlist

import com.velnevio.mydefaultpname.di.transform.GetCategoryListUseCase
import com.velnevio.mydefaultpname.di.transform.GetFilteredLeadListUseCase
import com.velnevio.mydefaultpname.di.transform.GetLeadListUseCase
import com.velnevio.mydefaultpname.di.transform.GetLeadUseCase
import dagger.internal.Factory
import javax.inject.Provider

class LeadListViewModelFactory(
    private val getLeadListUseCase: Provider<GetLeadListUseCase>,
    private val getCategoryListUseCase: Provider<GetCategoryListUseCase>,
    private val getLeadUseCase: Provider<GetLeadUseCase>,
    private val getFilteredLeadListUseCase: Provider<GetFilteredLeadListUseCase>
) : Factory<LeadListViewModel> {
    /**
     * The arguments go in a different order from this class's fields: the filtered-list use case
     * is passed second and the category use case third. Reordering the fields or the constructor
     * call must keep that mapping.
     */
    override fun get(): LeadListViewModel = LeadListViewModel(
        getLeadListUseCase.get(), getFilteredLeadListUseCase.get(), getCategoryListUseCase.get(), getLeadUseCase.get()
    )
}
