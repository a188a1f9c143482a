/*
 * Loads a lead's questions and saves its answers, each through an AsyncRequest. Each result it
 * emits is posted to a private MutableLiveData that is exposed only as read-only LiveData.
 * getLeadQuestionsData feeds questionsLiveData, and saveLeadQuestionsData feeds loadingState.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadquestions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velnevio.mydefaultpname.ApiViewModel
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadQuestionsData
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.core.domain.usecase.lead.LeadQuestionsSaveUseCase
import com.velnevio.mydefaultpname.core.domain.usecase.lead.LeadQuestionsUseCase
import com.velnevio.mydefaultpname.core.presentation.async.AsyncRequest
import com.velnevio.mydefaultpname.di.transform.LeadAccountParams
import javax.inject.Inject

/** The lead's questions with its stored answers, and the save of new answers (sent, or stored and queued when not sent). */
class LeadQuestionsViewModel @Inject constructor(
    private val leadQuestionsUseCase: LeadQuestionsUseCase,
    private val leadQuestionsSaveUseCase: LeadQuestionsSaveUseCase
) : ApiViewModel() {
    private val questionsData = MutableLiveData<Result<LeadQuestionsData>>()
    private val saveState = MutableLiveData<Result<Boolean>>()

    val questionsLiveData: LiveData<Result<LeadQuestionsData>>
        get() = questionsData

    /** The state of the answers' save. */
    val loadingState: LiveData<Result<Boolean>>
        get() = saveState

    /**
     * Each call starts a new request. Nothing here cancels an earlier one, so its result can still
     * arrive and be posted.
     */
    fun getLeadQuestionsData(accountId: String) {
        val params = LeadAccountParams(accountId)
        AsyncRequest(params, { leadQuestionsUseCase.execute(params) }).start().subscribe {
            // postValue may be called from any thread. If several results are posted before the
            // main thread handles them, observers see only the last.
            questionsData.postValue(it)
        }
    }

    /**
     * The answers travel as one JSON string, saved under the given account id.
     */
    fun saveLeadQuestionsData(accountId: String, answerJson: String) {
        AsyncRequest(accountId, { leadQuestionsSaveUseCase.execute(accountId, answerJson) }).start().subscribe {
            saveState.postValue(it)
        }
    }
}
