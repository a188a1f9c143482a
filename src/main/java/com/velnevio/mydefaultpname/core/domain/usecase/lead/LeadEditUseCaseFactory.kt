/*
 * Builds a new LeadEditUseCase on each get(), over the repository the provider returns at that
 * time.
 */
package com.velnevio.mydefaultpname.core.domain.usecase.lead

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository
import dagger.internal.Factory
import javax.inject.Provider

class LeadEditUseCaseFactory(private val repositoryProvider: Provider<LeadRepository>) : Factory<LeadEditUseCase> {
    override fun get(): LeadEditUseCase = LeadEditUseCase(repositoryProvider.get())
}
