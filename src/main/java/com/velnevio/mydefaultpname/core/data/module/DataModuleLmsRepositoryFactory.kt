/*
 * Gives the DI graph the LMS repository: each get() reads the storage provider and has DataModule
 * wrap it in a new LmsRepositoryImpl.
 */
package com.velnevio.mydefaultpname.core.data.module

import com.velnevio.mydefaultpname.core.domain.repository.lms.LmsRepository
import com.velnevio.mydefaultpname.di.storage.StorageImpl
import dagger.internal.Factory
import javax.inject.Provider

class DataModuleLmsRepositoryFactory(
    private val module: DataModule,
    private val localDataSource: Provider<StorageImpl>
) : Factory<LmsRepository> {
    override fun get(): LmsRepository = module.provideLmsRepository(localDataSource.get())
}
