/*
 * Wraps a licence-relinquish request as a no-argument function yielding a Single, so AsyncRequest
 * can run it as its body.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.settings

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadIdHolder
import com.velnevio.mydefaultpname.di.transform.RelinquishLicenseParams
import io.reactivex.rxjava3.core.Single

internal class RelinquishLicenseLambda(private val viewModel: LeadSettingsViewModel, private val params: RelinquishLicenseParams) : () -> Single<LeadIdHolder> {
	override fun invoke(): Single<LeadIdHolder> {
		// Executes only when invoked, not when constructed.
		return viewModel.relinquishLicenseUseCase.execute(params)
	}
}
