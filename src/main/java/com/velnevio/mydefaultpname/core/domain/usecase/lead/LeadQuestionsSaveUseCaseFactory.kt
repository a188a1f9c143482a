/*
 * Builds a new LeadQuestionsSaveUseCase on each get(), over the lead repository the provider
 * returns at that time.
 */
package com.velnevio.mydefaultpname.core.domain.usecase.lead

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository
import dagger.internal.Factory
import javax.inject.Provider

class LeadQuestionsSaveUseCaseFactory(private val repositoryProvider: Provider<LeadRepository>) : Factory<LeadQuestionsSaveUseCase> {
    override fun get(): LeadQuestionsSaveUseCase = LeadQuestionsSaveUseCase(repositoryProvider.get())
}
