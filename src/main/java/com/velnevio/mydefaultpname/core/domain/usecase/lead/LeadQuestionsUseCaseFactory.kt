/*
 * Builds a new LeadQuestionsUseCase on each get(), over the lead repository the provider returns
 * at that time.
 */
package com.velnevio.mydefaultpname.core.domain.usecase.lead

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository
import dagger.internal.Factory
import javax.inject.Provider

class LeadQuestionsUseCaseFactory(private val repositoryProvider: Provider<LeadRepository>) : Factory<LeadQuestionsUseCase> {
    override fun get(): LeadQuestionsUseCase = LeadQuestionsUseCase(repositoryProvider.get())
}
