/*
 * Wraps a server-licence request as a no-argument function yielding a Single, so AsyncRequest can
 * run it as its body.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.settings

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadIdHolder
import com.velnevio.mydefaultpname.di.transform.GetLicenseFromServerParams
import io.reactivex.rxjava3.core.Single

internal class GetLicenseFromServerLambda(private val viewModel: LeadSettingsViewModel, private val params: GetLicenseFromServerParams) : () -> Single<LeadIdHolder> {
	override fun invoke(): Single<LeadIdHolder> {
		// Runs only when invoked, reading the use case from the view model at that moment.
		return viewModel.getLicenseFromServerUseCase.execute(params)
	}
}
