package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.settings

import androidx.lifecycle.MutableLiveData
import com.velnevio.mydefaultpname.ApiViewModel
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadIdHolder
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.di.transform.GetLicenseFromServerUseCase
import com.velnevio.mydefaultpname.core.domain.usecase.leadretrieval.GetScanModeUseCase
import com.velnevio.mydefaultpname.core.domain.usecase.leadretrieval.RelinquishLicenseUseCase
import com.velnevio.mydefaultpname.di.transform.SavedLicenseUseCase
import com.velnevio.mydefaultpname.di.transform.SetScanModeParams
import com.velnevio.mydefaultpname.core.domain.usecase.leadretrieval.SetScanModeUseCase
import com.velnevio.mydefaultpname.core.domain.usecase.params.SavedLicenseRequest
import com.velnevio.mydefaultpname.core.presentation.async.AsyncRequest
import javax.inject.Inject

/**
 * Exposes one observable result per settings operation, so the screen can react to each request on
 * its own.
 */
class LeadSettingsViewModel @Inject constructor(
    val savedLicenseUseCase: SavedLicenseUseCase,
    val getLicenseFromServerUseCase: GetLicenseFromServerUseCase,
    val relinquishLicenseUseCase: RelinquishLicenseUseCase,
    val getScanModeUseCase: GetScanModeUseCase,
    val setScanModeUseCase: SetScanModeUseCase
) : ApiViewModel() {
    /**
     * Each holder carries a Result, so loading, success and error reach observers through the same
     * channel.
     */
    val savedLicenseResult = MutableLiveData<Result<LeadIdHolder>>()
    val licenseFromServerResult = MutableLiveData<Result<LeadIdHolder>>()
    val relinquishLicenseResult = MutableLiveData<Result<LeadIdHolder>>()
    val scanModeResult = MutableLiveData<Result<Boolean>>()

    private fun onSavedLicenseResult(result: Result<LeadIdHolder>) {
        savedLicenseResult.postValue(result)
    }

    /**
     * Runs the saved-license lookup off the caller and hands the outcome to savedLicenseResult
     * when it completes.
     */
    fun getSavedLicense() {
        AsyncRequest(body = { savedLicenseUseCase.execute(SavedLicenseRequest()) })
            .start()
            .subscribe {
                // The request body is untyped, so the completed value is cast back to the use
                // case's result type.
                onSavedLicenseResult(it as Result<LeadIdHolder>)
            }
    }

    /**
     * True selects B2B scan mode; the outcome is published to scanModeResult rather than returned.
     */
    fun setScanMode(isB2BScanMode: Boolean) {
        val params = SetScanModeParams(isB2BScanMode)
        AsyncRequest(body = { setScanModeUseCase.execute(params) })
            .start()
            .subscribe {
                // Same cast as in getSavedLicense; a body returning another type would fail here
                // at runtime.
                onSetScanModeResult(it as Result<Boolean>)
            }
    }

    private fun onSetScanModeResult(result: Result<Boolean>) {
        scanModeResult.postValue(result)
    }
}
