/*
 * Builds a LeadQuestionsViewModel for Dagger. Each get() takes the questions and save use cases
 * from their providers and passes them to the view model's constructor.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadquestions

import com.velnevio.mydefaultpname.core.domain.usecase.lead.LeadQuestionsSaveUseCase
import com.velnevio.mydefaultpname.core.domain.usecase.lead.LeadQuestionsUseCase
import dagger.internal.Factory
import javax.inject.Provider

class LeadQuestionsViewModelFactory(
    private val leadQuestionsUseCase: Provider<LeadQuestionsUseCase>,
    private val leadQuestionsSaveUseCase: Provider<LeadQuestionsSaveUseCase>
) : Factory<LeadQuestionsViewModel> {
    override fun get(): LeadQuestionsViewModel = LeadQuestionsViewModel(leadQuestionsUseCase.get(), leadQuestionsSaveUseCase.get())
}
