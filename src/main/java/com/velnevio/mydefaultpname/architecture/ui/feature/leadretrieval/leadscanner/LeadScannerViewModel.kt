package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadscanner

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadConfigInfo
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadDomainModel
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.core.domain.usecase.lead.ScanLeadRatingUseCase
import com.velnevio.mydefaultpname.core.presentation.async.AsyncRequest
import com.velnevio.mydefaultpname.di.transform.GetScannedLeadUseCase
import com.velnevio.mydefaultpname.di.transform.ScannedLeadParams
import javax.inject.Inject

/** The scanner's config (leadScannerResult) and the outcome of each submitted scan (leadRecordResult). */
class LeadScannerViewModel @Inject constructor(
    val scanLeadUseCase: GetScannedLeadUseCase,
    val scanLeadRatingUseCase: ScanLeadRatingUseCase
) : ViewModel() {
    /**
     * Values are posted from the request's callback, so observers see only the latest when several
     * arrive at once.
     */
    val leadScannerResult = MutableLiveData<Result<LeadConfigInfo>>()
    val leadRecordResult = MutableLiveData<Result<LeadDomainModel>>()

    fun getLeadScannerData() {
        // Posts the loading state and then the config result to leadScannerResult.
        AsyncRequest(body = { scanLeadRatingUseCase.execute() }).start().subscribe { leadScannerResult.postValue(it) }
    }

    /**
     * Sends the scanned account as a lead of the event (userAgent) for the exhibitor (token), the
     * staff account (callerAccountID) and staff id (callerAppID), under the licence key.
     */
    fun submitLeadScan(
        userAgent: String?, token: Int, callerAccountID: String?, callerAppID: Int, deviceGUID: String, device: String,
        scannedAccountID: Int, licenseKey: Int, guid: String, scanTime: String
    ) {
        // userAgent and callerAccountID must not be null. The !! throws NullPointerException
        // before any request starts.
        val params = ScannedLeadParams(
            userAgent!!, token, callerAccountID!!, callerAppID, deviceGUID, device, scannedAccountID, licenseKey, guid, scanTime
        )
        // Each scan posts its own outcome. A scan submitted before the last one ends can replace
        // its result before observers see it.
        AsyncRequest(params) { scanLeadUseCase.execute(params) }.start().subscribe { leadRecordResult.postValue(it) }
    }
}
