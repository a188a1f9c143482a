/*
 * Sends a lead's notes through the repository's sendLeadNotes and returns its Boolean Single
 * unchanged.
 */
package com.velnevio.mydefaultpname.di.transform

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository
import io.reactivex.rxjava3.core.Single

class UpdateNotesUseCase(private val leadRepository: LeadRepository) {
    fun execute(params: UpdateNotesParams): Single<Boolean> = leadRepository.sendLeadNotes(params.leadAccountId, params.notes)
}
