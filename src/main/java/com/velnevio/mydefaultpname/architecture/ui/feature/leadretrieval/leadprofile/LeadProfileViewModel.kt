/*
 * Exposes three remote operations of the lead profile screen as LiveData results: load the
 * profile, save a rating and save notes. Each public action builds a params object and runs the
 * matching use case through an AsyncRequest. Its subscription then posts the Result into that
 * operation's own LiveData, so observers see success or failure per operation. The ratings and
 * notes use cases are internal so that SetRatingsRequest and UpdateNotesRequest can call them.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile

import androidx.lifecycle.MutableLiveData
import com.velnevio.mydefaultpname.ApiViewModel
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadProfile
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.di.transform.GetLeadProfileDataUseCase
import com.velnevio.mydefaultpname.di.transform.LeadAccountParams
import com.velnevio.mydefaultpname.di.transform.SaveLeadRatingsParams
import com.velnevio.mydefaultpname.di.transform.SaveLeadRatingsUseCase
import com.velnevio.mydefaultpname.di.transform.UpdateNotesParams
import com.velnevio.mydefaultpname.di.transform.UpdateNotesUseCase
import com.velnevio.mydefaultpname.core.presentation.async.AsyncRequest
import javax.inject.Inject

class LeadProfileViewModel @Inject constructor(
    internal val saveLeadRatingsUseCase: SaveLeadRatingsUseCase,
    internal val updateNotesUseCase: UpdateNotesUseCase,
    private val getLeadProfileDataUseCase: GetLeadProfileDataUseCase

): ApiViewModel() {

    /**
     * Each LiveData holds only the latest Result of its operation, and postValue lets the
     * subscriptions below deliver from any thread.
     */
    val ratingsLiveData = MutableLiveData<Result<Boolean>>()
    val notesLiveData = MutableLiveData<Result<Boolean>>()
    val profileLiveData = MutableLiveData<Result<LeadProfile>>()

    /**
     * The result arrives asynchronously and reaches observers through profileLiveData, not as a
     * return value.
     */
    fun loadLeadProfile(leadAccountId: String) {
        val params = LeadAccountParams(leadAccountId)
        AsyncRequest(params, { getLeadProfileDataUseCase.execute(params) }).start()
                .subscribe{ this.postProfile(it) }
    }

    fun postRatings(result: Result<Boolean>) {
        ratingsLiveData.postValue(result)
    }

    private fun postProfile(result: Result<LeadProfile>) {
        profileLiveData.postValue(result)
    }

    fun postNotes(result: Result<Boolean>) {
        notesLiveData.postValue(result)
    }

    /** Saves and sends the lead's rating; the outcome reaches ratingsLiveData. */
    fun setRatings(leadAccountId: String, ratings: Int) {
        val params = SaveLeadRatingsParams(leadAccountId, ratings)
        // SetRatingsRequest wraps the use case call, and the same params object is given to both
        // AsyncRequest and the request.
        AsyncRequest(params, SetRatingsRequest(this, params)).start().subscribe { postRatings(it) }
    }

    /** Saves and sends the lead's notes; the outcome reaches notesLiveData. */
    fun updateNotes(leadAccountId: String, notes: String) {
        val params = UpdateNotesParams(leadAccountId, notes)
        AsyncRequest(params, UpdateNotesRequest(this, params)).start().subscribe { postNotes(it) }
    }
}
