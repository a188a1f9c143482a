/*
 * A Dagger factory that builds a new RelinquishLicenseUseCase on each get, asking the provider for
 * the repository at that moment.
 */
package com.velnevio.mydefaultpname.di.transform

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository
import dagger.internal.Factory
import javax.inject.Provider

class RelinquishLicenseUseCaseFactory(private val repositoryProvider: Provider<LeadRepository>) : Factory<RelinquishLicenseUseCase> {
    override fun get(): RelinquishLicenseUseCase = RelinquishLicenseUseCase(repositoryProvider.get())
}
