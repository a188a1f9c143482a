/*
 * Saves a lead's question answers by passing the account id and answer JSON unchanged to
 * LeadRepository.sendLeadQuestions.
 */
package com.velnevio.mydefaultpname.core.domain.usecase.lead

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository
import io.reactivex.rxjava3.core.Single

class LeadQuestionsSaveUseCase(private val leadRepository: LeadRepository) {
    fun execute(leadAccountId: String, answerJson: String): Single<Boolean> =
        leadRepository.sendLeadQuestions(leadAccountId, answerJson)
}
