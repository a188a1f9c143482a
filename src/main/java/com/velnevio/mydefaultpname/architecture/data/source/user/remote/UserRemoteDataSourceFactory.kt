/*
 * Supplies UserRemoteDataSource through Dagger's Factory interface, taking an ApiService from the
 * provider on each get, so every call returns a new instance.
 */
package com.velnevio.mydefaultpname.architecture.data.source.user.remote

import com.velnevio.mydefaultpname.architecture.data.network.rest.ApiService
import dagger.internal.Factory
import javax.inject.Provider

class UserRemoteDataSourceFactory(private val apiServiceProvider: Provider<ApiService>) : Factory<UserRemoteDataSource> {
    override fun get(): UserRemoteDataSource = UserRemoteDataSource(apiServiceProvider.get())
}
