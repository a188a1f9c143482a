/*
 * Runs the tag lookup and the tag update through AsyncRequest and puts each Result they emit into
 * LiveData that the activity observes. getLeadTags feeds leadTags and updateActionTags feeds
 * actionResult. postValue lets results come from any thread, but it only hands the latest value to
 * the main thread, so several posts made close together can arrive as one.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.actions

import androidx.lifecycle.MutableLiveData
import com.velnevio.mydefaultpname.ApiViewModel
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.di.transform.GetLeadTagUseCase
import com.velnevio.mydefaultpname.di.transform.LeadAccountParams
import com.velnevio.mydefaultpname.di.transform.UpdateActionTagsParams
import com.velnevio.mydefaultpname.di.transform.UpdateActionTagsUseCase
import com.velnevio.mydefaultpname.core.presentation.async.AsyncRequest
import javax.inject.Inject

class LeadActionsViewModel @Inject constructor(
    private val getLeadTagUseCase: GetLeadTagUseCase,
    private val updateActionTagsUseCase: UpdateActionTagsUseCase
) : ApiViewModel() {
    private val leadTagsLiveData = MutableLiveData<Result<String>>()
    private val actionResultLiveData = MutableLiveData<Result<Boolean>>()

    /**
     * Each getter returns the same backing instance, so observers added once see every later post.
     */
    val leadTags: MutableLiveData<Result<String>>
        get() = leadTagsLiveData

    val actionResult: MutableLiveData<Result<Boolean>>
        get() = actionResultLiveData

    fun getLeadTags(leadAccountId: String) {
        val params = LeadAccountParams(leadAccountId)

        AsyncRequest(params, {
            getLeadTagUseCase(params)
        }).start().subscribe {
            // Each emission from the request, whatever its status, is passed on as it is for
            // onLeadTagsResult to handle.
            leadTagsLiveData.postValue(it)
        }
    }

    fun updateActionTags(leadAccountId: String, actionTags: String) {
        val params = UpdateActionTagsParams(leadAccountId, actionTags)

        AsyncRequest(params, {
            updateActionTagsUseCase(params)
        }).start().subscribe {
            // The activity's ActionResultObserver turns these into loading changes or a finished
            // screen.
            actionResultLiveData.postValue(it)
        }
    }
}
