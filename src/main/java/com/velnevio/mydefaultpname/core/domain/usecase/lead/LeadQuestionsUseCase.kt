/*
 * Loads a lead's questions by reading only leadAccountId from the params and asking
 * LeadRepository.getLeadQuestions for that id.
 */
package com.velnevio.mydefaultpname.core.domain.usecase.lead

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadQuestionsData
import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository
import com.velnevio.mydefaultpname.di.transform.LeadAccountParams
import io.reactivex.rxjava3.core.Single

class LeadQuestionsUseCase(private val leadRepository: LeadRepository) {
    fun execute(params: LeadAccountParams): Single<LeadQuestionsData> = leadRepository.getLeadQuestions(params.leadAccountId)
}
