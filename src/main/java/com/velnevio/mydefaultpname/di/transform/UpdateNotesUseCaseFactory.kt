/*
 * A Dagger factory that builds a new UpdateNotesUseCase on each get, asking the provider for the
 * repository each time.
 */
package com.velnevio.mydefaultpname.di.transform

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository
import dagger.internal.Factory
import javax.inject.Provider

class UpdateNotesUseCaseFactory(private val repositoryProvider: Provider<LeadRepository>) : Factory<UpdateNotesUseCase> {
    override fun get(): UpdateNotesUseCase = UpdateNotesUseCase(repositoryProvider.get())
}
