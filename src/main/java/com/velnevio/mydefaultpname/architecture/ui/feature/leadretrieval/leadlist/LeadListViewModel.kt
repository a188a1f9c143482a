/*
 * Runs the lead-list use cases through AsyncRequest and posts each Result to its own LiveData, so
 * the screen observes four separate streams: the full list, a filtered list, a category list and a
 * single lead. Each load method builds its params object, starts the request and subscribes, and
 * the subscription it gets back is not kept. postValue can be called from any thread and delivers
 * to observers on the main thread.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadlist

import androidx.lifecycle.MutableLiveData
import com.velnevio.mydefaultpname.ApiViewModel
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadListState
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.core.presentation.async.AsyncRequest
import com.velnevio.mydefaultpname.di.transform.CategoryLeadListParams
import com.velnevio.mydefaultpname.di.transform.FilteredLeadListParams
import com.velnevio.mydefaultpname.di.transform.GetCategoryListUseCase
import com.velnevio.mydefaultpname.di.transform.GetFilteredLeadListUseCase
import com.velnevio.mydefaultpname.di.transform.GetLeadListUseCase
import com.velnevio.mydefaultpname.di.transform.GetLeadUseCase
import com.velnevio.mydefaultpname.di.transform.LeadIdRequest
import com.velnevio.mydefaultpname.core.domain.usecase.params.SavedLicenseRequest
import javax.inject.Inject

class LeadListViewModel @Inject constructor(
    val leadListUseCase: GetLeadListUseCase,
    val filteredLeadListUseCase: GetFilteredLeadListUseCase,
    val categoryListUseCase: GetCategoryListUseCase,
    val leadUseCase: GetLeadUseCase
) : ApiViewModel() {


    /**
     * Each underscore-prefixed private holder is exposed through the matching public property,
     * which is the same object, not a copy.
     */
    private val _leadListData = MutableLiveData<Result<LeadListState>>()
    val leadListData = _leadListData

    private val _filteredLeadListData = MutableLiveData<Result<LeadListState>>()
    val filteredLeadListData = _filteredLeadListData

    private val _leadData = MutableLiveData<Result<Lead>>()
    val leadData = _leadData

    private val _categoryLeadListData = MutableLiveData<Result<LeadListState>>()
    val categoryLeadListData = _categoryLeadListData

    /**
     * postValue hands the value over later on the main thread; if two results are posted before
     * that happens, observers see only the second.
     */
    private fun onLeadListLoaded(state: Result<LeadListState>) {
        _leadListData.postValue(state)
    }

    private fun onFilteredLeadListLoaded(state: Result<LeadListState>) {
        _filteredLeadListData.postValue(state)
    }

    private fun onLeadLoaded(lead: Result<Lead>) {
        _leadData.postValue(lead)
    }

    private fun onCategoryLeadListLoaded(state: Result<LeadListState>) {
        _categoryLeadListData.postValue(state)
    }

    /**
     * The full list needs no arguments from the caller, only a SavedLicenseRequest built with
     * none, and its result goes to leadListData.
     */
    fun loadLeadList() {
        AsyncRequest<LeadListState>(
            body = { leadListUseCase.execute(SavedLicenseRequest()) }).start()
            .subscribe { onLeadListLoaded(it) }
    }

    /**
     * Filters a list the caller already holds instead of loading one again. SearchTextWatcher
     * calls this on every text change, and each call starts its own request; none of the earlier
     * ones is cancelled here.
     */
    fun loadFilteredLeadList(
        leadList: List<Lead>,
        filterBy: String,
        filterText: String) {
        val request = FilteredLeadListParams(leadList, filterBy, filterText)
        AsyncRequest<LeadListState>(request = request,
            body = { filteredLeadListUseCase.execute(request) }).start()
            .subscribe { onFilteredLeadListLoaded(it) }
    }

    /**
     * Same shape as the filtered load, but it runs categoryListUseCase and posts to
     * categoryLeadListData.
     */
    fun loadCategoryLeadList(
        leadList: List<Lead>,
        filterBy: String,
        filterText: String
    ) {
        val request = CategoryLeadListParams(leadList, filterBy, filterText)
        AsyncRequest<LeadListState>(request = request,
            body = { categoryListUseCase.execute(request) })
            .start().subscribe { onCategoryLeadListLoaded(it) }
    }

    /**
     * Reloads one lead from the store for the lead stream. Without an account id (the profile
     * closed without a result) there is no lead to reload.
     */
    fun getLead(leadAccountId: String?) {
        if (leadAccountId == null) return
        // The body is a named Function0 instead of a lambda; it calls leadUseCase only when
        // AsyncRequest invokes it, and the type argument Lead is inferred from its return type.
        AsyncRequest(body = LeadListViewModelGetLead(this, LeadIdRequest(leadAccountId)))
            .start().subscribe { onLeadLoaded(it) }
    }

}
