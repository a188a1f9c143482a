/*
 * Holds the lead-retrieval settings screen's licence and scan-mode results and starts the use
 * cases that load or change them. Each public method wraps one use case in an AsyncRequest, starts
 * it and posts what it emits into a matching LiveData field that the screen observes. The two
 * licence calls go through small function classes that read the use cases back from this view
 * model. No method returns a value, so callers learn the outcome only by observing these fields.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.settings

import androidx.lifecycle.MutableLiveData
import com.velnevio.mydefaultpname.ApiViewModel
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadIdHolder
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.di.transform.GetLicenseFromServerUseCase
import com.velnevio.mydefaultpname.di.transform.GetScanModeUseCase
import com.velnevio.mydefaultpname.di.transform.RelinquishLicenseUseCase
import com.velnevio.mydefaultpname.di.transform.GetLicenseFromServerParams
import com.velnevio.mydefaultpname.di.transform.RelinquishLicenseParams
import com.velnevio.mydefaultpname.di.transform.SavedLicenseUseCase
import com.velnevio.mydefaultpname.di.transform.SetScanModeParams
import com.velnevio.mydefaultpname.di.transform.SetScanModeUseCase
import com.velnevio.mydefaultpname.core.domain.usecase.params.SavedLicenseRequest
import com.velnevio.mydefaultpname.core.presentation.async.AsyncRequest
import javax.inject.Inject

class LeadSettingsViewModel @Inject constructor(
    val savedLicenseUseCase: SavedLicenseUseCase,
    val getLicenseFromServerUseCase: GetLicenseFromServerUseCase,
    val relinquishLicenseUseCase: RelinquishLicenseUseCase,
    val getScanModeUseCase: GetScanModeUseCase,
    val setScanModeUseCase: SetScanModeUseCase
) : ApiViewModel() {
    /**
     * Every field is filled with postValue, so results may come from any thread; if several arrive
     * before the main thread runs, observers see only the last.
     */
    val savedLicenseResult = MutableLiveData<Result<LeadIdHolder>>()
    val licenseFromServerResult = MutableLiveData<Result<LeadIdHolder>>()
    val relinquishLicenseResult = MutableLiveData<Result<LeadIdHolder>>()
    /**
     * Shared by setScanMode and getScanMode, so an observer cannot tell which call produced a
     * given value.
     */
    val scanModeResult = MutableLiveData<Result<Boolean>>()

    private fun onSavedLicenseResult(result: Result<LeadIdHolder>) {
        savedLicenseResult.postValue(result)
    }

    fun loadSavedLicense() {
        // A fresh default SavedLicenseRequest is built on each call.
        AsyncRequest(body = { savedLicenseUseCase.execute(SavedLicenseRequest()) })
            .start()
            .subscribe {
                onSavedLicenseResult(it as Result<LeadIdHolder>)
            }
    }

    fun setScanMode(isB2BScanMode: Boolean) {
        val params = SetScanModeParams(isB2BScanMode)
        AsyncRequest(body = { setScanModeUseCase.execute(params) })
            .start()
            .subscribe {
                // Same cast as in loadSavedLicense; a body returning another type would fail here
                // at runtime.
                onSetScanModeResult(it as Result<Boolean>)
            }
    }

    private fun onSetScanModeResult(result: Result<Boolean>) {
        scanModeResult.postValue(result)
    }

    fun getScanMode() {
        // Unlike setScanMode, this posts the emitted value straight into scanModeResult, with no
        // helper or cast.
        AsyncRequest(body = { getScanModeUseCase.execute() }).start().subscribe { scanModeResult.postValue(it) }
    }

    /** Asks the server for a licence for this device; the outcome goes to licenseFromServerResult. */
    fun getLicenseFromServer(deviceGuid: String, deviceName: String) {
        // Each call starts its own request, so overlapping calls post their results in whatever
        // order they complete.
        AsyncRequest(body = GetLicenseFromServerLambda(this, GetLicenseFromServerParams(deviceGuid, deviceName)))
            .start()
            .subscribe { licenseFromServerResult.postValue(it) }
    }

    /** Hands this device's licence back; the outcome goes to relinquishLicenseResult. */
    fun relinquishLicense(deviceGuid: String, deviceName: String) {
        // Same flow as getLicenseFromServer, using the relinquish use case and its own LiveData
        // field.
        AsyncRequest(body = RelinquishLicenseLambda(this, RelinquishLicenseParams(deviceGuid, deviceName)))
            .start()
            .subscribe { relinquishLicenseResult.postValue(it) }
    }
}
