package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadedit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velnevio.mydefaultpname.ApiViewModel
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadDetail
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.core.domain.usecase.lead.LeadEditUseCase
import com.velnevio.mydefaultpname.core.domain.usecase.leadextra.LeadExtraUseCase
import com.velnevio.mydefaultpname.core.presentation.async.AsyncRequest
import com.velnevio.mydefaultpname.di.transform.LeadAccountParams
import com.velnevio.mydefaultpname.di.transform.SendLeadProfileUseCase
import com.velnevio.mydefaultpname.di.transform.UpdateLeadUseCase
import timber.log.Timber
import javax.inject.Inject

/**
 * The lead edit screen's requests: the lead with its choices, a country's states and the save. Each
 * result reaches the screen through its own LiveData, loading first.
 */
class LeadEditViewModel @Inject constructor(
    private val leadEditUseCase: LeadEditUseCase,
    private val leadExtraUseCase: LeadExtraUseCase,
    private val updateLeadUseCase: UpdateLeadUseCase,
    private val sendLeadProfileUseCase: SendLeadProfileUseCase
) : ApiViewModel() {
    /**
     * Each request has its own holder, so a states result never replaces the lead or the save
     * result on screen.
     */
    private val leadData = MutableLiveData<Result<LeadDetail>>()
    private val statesData = MutableLiveData<Result<List<String>>>()
    private val updateLeadData = MutableLiveData<Result<Boolean>>()

    fun getLeadData(): LiveData<Result<LeadDetail>> = leadData

    fun getStatesData(): LiveData<Result<List<String>>> = statesData

    fun getUpdateLeadData(): LiveData<Result<Boolean>> = updateLeadData

    /** The stored lead of that account, the country list, the pronoun choices and the config. */
    fun getLeadEditScreenData(accountId: String?) {
        // A null account id is passed on as an empty id rather than failing here.
        val params = LeadAccountParams(accountId.orEmpty())
        // postValue may merge values posted before the main thread runs. An observer can then see
        // only the last one and miss the loading state.
        AsyncRequest(params, { leadEditUseCase.execute(params) }).start().subscribe { leadData.postValue(it) }
    }

    /** The state names of the country; a country without states gives an empty list. */
    fun getStates(country: String?) {
        // A null country is passed on as an empty string rather than failing here.
        AsyncRequest(country, { leadExtraUseCase.execute(country.orEmpty()) }).start().subscribe { statesData.postValue(it) }
    }

    /** Stores the edited lead unsynced; the result is true when it was stored. */
    fun updateLead(lead: Lead) {
        AsyncRequest(lead, { updateLeadUseCase.execute(lead) }).start().subscribe { updateLeadData.postValue(it) }
    }

    /**
     * Sends the stored edit to the server; a refused or failed send leaves the lead unsynced with
     * its sync work queued, so nothing waits on the outcome but the log.
     */
    fun sendLeadProfileDataToServer(lead: Lead) {
        AsyncRequest(lead, { sendLeadProfileUseCase.execute(lead) }).start().subscribe {
            // Only errors are logged. Loading and success results are dropped.
            if (it.status == Result.Status.ERROR) Timber.d(it.error, "Lead profile not sent")
        }
    }
}
