package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadlist

import androidx.lifecycle.MutableLiveData
import com.velnevio.mydefaultpname.ApiViewModel
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadListState
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.core.async.request.AsyncRequest
import com.velnevio.mydefaultpname.di.transform.CategoryLeadListParams
import com.velnevio.mydefaultpname.di.transform.FilteredLeadListParams
import com.velnevio.mydefaultpname.di.transform.GetCategoryListUseCase
import com.velnevio.mydefaultpname.di.transform.GetFilteredLeadListUseCase
import com.velnevio.mydefaultpname.core.domain.usecase.leadretrieval.GetLeadListUseCase
import com.velnevio.mydefaultpname.di.transform.GetLeadUseCase
import com.velnevio.mydefaultpname.core.domain.usecase.params.SavedLicenseRequest
import javax.inject.Inject

/**
 * Holds one result stream per kind of lead query, so the plain, filtered, single-lead and category
 * results never overwrite one another.
 */
class LeadListViewModel @Inject constructor(
    val leadListUseCase: GetLeadListUseCase,
    val filteredLeadListUseCase: GetFilteredLeadListUseCase,
    val categoryListUseCase: GetCategoryListUseCase,
    val leadUseCase: GetLeadUseCase
) : ApiViewModel() {


    /**
     * Each private holder is exposed through the matching underscore-prefixed property, which is
     * the same object, not a copy.
     */
    private val leadListData = MutableLiveData<Result<LeadListState>>()
    val _leadListData = leadListData

    private val filteredLeadListData = MutableLiveData<Result<LeadListState>>()
    val _filteredLeadListData = filteredLeadListData

    private val leadData = MutableLiveData<Result<Lead>>()
    val _leadData = leadData

    private val categoryLeadListData = MutableLiveData<Result<LeadListState>>()
    val _categoryLeadListData = categoryLeadListData

    private fun onLeadListLoaded(state: Result<LeadListState>) {
        leadListData.postValue(state)
    }

    private fun onFilteredLeadListLoaded(state: Result<LeadListState>) {
        filteredLeadListData.postValue(state)
    }

    private fun onLeadLoaded(lead: Result<Lead>) {
        leadData.postValue(lead)
    }

    private fun onCategoryLeadListLoaded(state: Result<LeadListState>) {
        categoryLeadListData.postValue(state)
    }

    /**
     * Loads the full saved lead list; the outcome, success or failure, is delivered as a Result to
     * the lead list stream.
     */
    fun getLeadListData() {
        AsyncRequest<LeadListState, SavedLicenseRequest>(
            requestLambda = { leadListUseCase.execute(SavedLicenseRequest()) }).execute()
            .subscribe { onLeadListLoaded(it) }
    }

    /**
     * Filtering runs on the list passed in, not on stored state, so callers must pass the list
     * they are currently showing.
     */
    fun getFilteredLeadListData(
        leadList: List<Lead>,
        filterBy: String,
        filterText: String) {
        val request = FilteredLeadListParams(leadList, filterBy, filterText)
        // The request object is both stored on the AsyncRequest and captured by the lambda, so
        // both see the same params.
        AsyncRequest<LeadListState, FilteredLeadListParams>(request = request,
            requestLambda = { filteredLeadListUseCase.execute(request) }).execute()
            .subscribe { onFilteredLeadListLoaded(it) }
    }

    /**
     * Same inputs as the filtered query, but the result goes to the category stream instead.
     */
    fun getCategoryLeadListData(
        leadList: List<Lead>,
        filterBy: String,
        filterText: String
    ) {
        val request = CategoryLeadListParams(leadList, filterBy, filterText)
        AsyncRequest<LeadListState, CategoryLeadListParams>(request = request,
            requestLambda = { categoryListUseCase.execute(request) })
            .execute().subscribe { onCategoryLeadListLoaded(it) }
    }

}
