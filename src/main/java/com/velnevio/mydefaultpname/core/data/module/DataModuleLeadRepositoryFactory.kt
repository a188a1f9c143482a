/*
 * Feeds LeadRepository to the DI graph: get() pulls one value from each of the six providers and
 * hands them, with the module, to the static provideLeadRepository, which only forwards to
 * DataModule.
 */
package com.velnevio.mydefaultpname.core.data.module

import com.velnevio.mydefaultpname.core.data.datasource.leadretrieval.HardCodedDataSource
import com.velnevio.mydefaultpname.core.data.source.lead.local.LeadLocalDataSource
import com.velnevio.mydefaultpname.core.data.source.lead.remote.LeadRemoteDataSource
import com.velnevio.mydefaultpname.di.data.source.leads.LeadScanPreferencesSource
import com.velnevio.mydefaultpname.core.domain.repository.appusers.AppUsersRepository
import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository
import com.velnevio.mydefaultpname.core.domain.repository.location.LocationRepository
import dagger.internal.Factory
import javax.inject.Provider

/** A new lead repository on every get(), over what the providers return then. */
class DataModuleLeadRepositoryFactory(
    private val module: DataModule,
    private val localDataSource: Provider<LeadLocalDataSource>,
    private val remoteDataSource: Provider<LeadRemoteDataSource>,
    private val scanPreferences: Provider<LeadScanPreferencesSource>,
    private val hardCodedDataSource: Provider<HardCodedDataSource>,
    private val appUsersRepository: Provider<AppUsersRepository>,
    private val locationRepository: Provider<LocationRepository>
) : Factory<LeadRepository> {
    /**
     * Providers are asked left to right on every call, so each get() may see different sources; if
     * one of them throws, no repository is built.
     */
    override fun get(): LeadRepository = provideLeadRepository(
        module, localDataSource.get(), remoteDataSource.get(), scanPreferences.get(),
        hardCodedDataSource.get(), appUsersRepository.get(), locationRepository.get()
    )

    /**
     * The static form builds a repository from dependencies already in hand, with no factory
     * instance or providers needed.
     */
    companion object {
        // @JvmStatic also exposes this as a static method of the factory class to Java callers.
        @JvmStatic
        fun provideLeadRepository(
            module: DataModule,
            localDataSource: LeadLocalDataSource,
            remoteDataSource: LeadRemoteDataSource,
            scanPreferences: LeadScanPreferencesSource,
            hardCodedDataSource: HardCodedDataSource,
            appUsersRepository: AppUsersRepository,
            locationRepository: LocationRepository
        ): LeadRepository = module.provideLeadRepository(
            localDataSource, remoteDataSource, scanPreferences, hardCodedDataSource, appUsersRepository, locationRepository
        )
    }
}
