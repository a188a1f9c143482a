/*
 * Gives the DI graph a UserRepository: each get() takes the provider's current remote source and
 * has DataModule build a new UserRepository over it.
 */
package com.velnevio.mydefaultpname.core.data.module

import com.velnevio.mydefaultpname.architecture.data.source.user.remote.UserRemoteDataSource
import com.velnevio.mydefaultpname.core.domain.repository.user.UserRepository
import dagger.internal.Factory
import javax.inject.Provider

class DataModuleUserRepositoryFactory(
    private val module: DataModule,
    private val remoteDataSource: Provider<UserRemoteDataSource>
) : Factory<UserRepository> {
    override fun get(): UserRepository = module.provideUserRepository(remoteDataSource.get())
}
