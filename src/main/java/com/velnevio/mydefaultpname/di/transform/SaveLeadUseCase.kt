/*
 * Writes a list of lead entities to local storage and completes when the repository's
 * saveLeadListLocally does.
 */
package com.velnevio.mydefaultpname.di.transform

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import io.reactivex.rxjava3.core.Completable

class SaveLeadUseCase(private val leadRepository: LeadRepository) {
    /**
     * SyncLeadsUseCase saves its downloads through the same repository method.
     */
    fun execute(leads: List<LeadEntity>): Completable = leadRepository.saveLeadListLocally(leads)
}
