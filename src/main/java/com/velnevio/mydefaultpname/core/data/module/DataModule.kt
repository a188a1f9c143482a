/*
 * Wraps data sources in the repository interfaces the domain layer uses. Each provide method
 * builds a new implementation per call, and the module keeps no state. The lead repository alone
 * takes other repositories, so the app-users and location repositories must be built before it.
 */
package com.velnevio.mydefaultpname.core.data.module

import com.velnevio.mydefaultpname.architecture.data.source.user.remote.UserRemoteDataSource
import com.velnevio.mydefaultpname.core.data.datasource.leadretrieval.HardCodedDataSource
import com.velnevio.mydefaultpname.core.data.source.lead.local.LeadLocalDataSource
import com.velnevio.mydefaultpname.core.data.source.lead.remote.LeadRemoteDataSource
import com.velnevio.mydefaultpname.di.data.source.leads.LeadScanPreferencesSource
import com.velnevio.mydefaultpname.core.data.repository.leadextra.LeadExtraRepositoryImpl
import com.velnevio.mydefaultpname.core.data.repository.leadinfo.LeadInfoRepositoryImpl
import com.velnevio.mydefaultpname.core.data.repository.lms.LmsRepositoryImpl
import com.velnevio.mydefaultpname.core.data.source.leadinfo.local.LeadInfoLocalDataSource
import com.velnevio.mydefaultpname.core.domain.repository.appusers.AppUsersRepository
import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository
import com.velnevio.mydefaultpname.core.domain.repository.lms.LmsRepository
import com.velnevio.mydefaultpname.core.domain.repository.location.LocationRepository
import com.velnevio.mydefaultpname.core.domain.repository.user.UserRepository
import com.velnevio.mydefaultpname.di.storage.StorageImpl
import com.velnevio.mydefaultpname.di.data.source.location.LocationRepository as LocationSource
import com.velnevio.mydefaultpname.leadretrieval.repository.LeadRepositoryImpl

/** Builds the repositories over their data sources. */
class DataModule {
    /**
     * Arguments go to LeadRepositoryImpl in the same order as the parameters; the last two are
     * domain repositories, not raw sources.
     */
    fun provideLeadRepository(
        localDataSource: LeadLocalDataSource,
        remoteDataSource: LeadRemoteDataSource,
        scanPreferences: LeadScanPreferencesSource,
        hardCodedDataSource: HardCodedDataSource,
        appUsersRepository: AppUsersRepository,
        locationRepository: LocationRepository
    ): LeadRepository = LeadRepositoryImpl(
        localDataSource, remoteDataSource, scanPreferences, hardCodedDataSource, appUsersRepository, locationRepository
    )

    /**
     * LeadInfoRepositoryImpl answers AppUsersRepository lookups from this source and drops the
     * client id it is given.
     */
    fun provideLeadInfoRepository(localDataSource: LeadInfoLocalDataSource): AppUsersRepository =
        LeadInfoRepositoryImpl(localDataSource)

    /**
     * Two types named LocationRepository meet here: the parameter is the storage source, imported
     * as LocationSource, and the result is the domain interface.
     */
    fun provideLeadExtraRepository(localDataSource: LocationSource): LocationRepository =
        LeadExtraRepositoryImpl(localDataSource)

    /**
     * Takes the concrete StorageImpl, not an interface; the repository reads the current event and
     * client only when subscribed.
     */
    fun provideLmsRepository(localDataSource: StorageImpl): LmsRepository = LmsRepositoryImpl(localDataSource)

    /**
     * UserRepository is a class, so it is built directly.
     */
    fun provideUserRepository(remoteDataSource: UserRemoteDataSource): UserRepository = UserRepository(remoteDataSource)
}
