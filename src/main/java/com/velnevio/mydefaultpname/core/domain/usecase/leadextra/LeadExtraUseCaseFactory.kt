/*
 * Builds a new LeadExtraUseCase on each get(), over the location repository the provider returns
 * at that time.
 */
package com.velnevio.mydefaultpname.core.domain.usecase.leadextra

import com.velnevio.mydefaultpname.core.domain.repository.location.LocationRepository
import dagger.internal.Factory
import javax.inject.Provider

class LeadExtraUseCaseFactory(private val repositoryProvider: Provider<LocationRepository>) : Factory<LeadExtraUseCase> {
    override fun get(): LeadExtraUseCase = LeadExtraUseCase(repositoryProvider.get())
}
