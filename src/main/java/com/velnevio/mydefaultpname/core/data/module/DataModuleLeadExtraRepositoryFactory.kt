/*
 * Gives the DI graph a location repository: each get() asks the provider for the current location
 * source and has DataModule wrap it in a new repository.
 */
package com.velnevio.mydefaultpname.core.data.module

import com.velnevio.mydefaultpname.core.domain.repository.location.LocationRepository
import com.velnevio.mydefaultpname.di.data.source.location.LocationRepository as LocationSource
import dagger.internal.Factory
import javax.inject.Provider

class DataModuleLeadExtraRepositoryFactory(
    private val module: DataModule,
    private val localDataSource: Provider<out LocationSource>
) : Factory<LocationRepository> {
    override fun get(): LocationRepository = module.provideLeadExtraRepository(localDataSource.get())
}
