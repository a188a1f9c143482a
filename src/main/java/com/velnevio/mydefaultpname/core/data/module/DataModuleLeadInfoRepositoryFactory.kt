/*
 * Gives the DI graph an app-users repository: each get() takes the provider's current local source
 * and has DataModule wrap it in a new LeadInfoRepositoryImpl.
 */
package com.velnevio.mydefaultpname.core.data.module

import com.velnevio.mydefaultpname.core.data.source.leadinfo.local.LeadInfoLocalDataSource
import com.velnevio.mydefaultpname.core.domain.repository.appusers.AppUsersRepository
import dagger.internal.Factory
import javax.inject.Provider

class DataModuleLeadInfoRepositoryFactory(
    private val module: DataModule,
    private val localDataSource: Provider<LeadInfoLocalDataSource>
) : Factory<AppUsersRepository> {
    override fun get(): AppUsersRepository = module.provideLeadInfoRepository(localDataSource.get())
}
