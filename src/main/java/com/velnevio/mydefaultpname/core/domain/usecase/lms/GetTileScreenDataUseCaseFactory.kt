/*
 * Builds a new GetTileScreenDataUseCase on each get(), over the LMS repository the provider
 * returns at that time.
 */
package com.velnevio.mydefaultpname.core.domain.usecase.lms

import com.velnevio.mydefaultpname.core.domain.repository.lms.LmsRepository
import dagger.internal.Factory
import javax.inject.Provider

class GetTileScreenDataUseCaseFactory(private val repositoryProvider: Provider<LmsRepository>) : Factory<GetTileScreenDataUseCase> {
    override fun get(): GetTileScreenDataUseCase = GetTileScreenDataUseCase(repositoryProvider.get())
}
