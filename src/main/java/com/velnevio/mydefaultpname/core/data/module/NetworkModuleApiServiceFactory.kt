package com.velnevio.mydefaultpname.core.data.module

import com.velnevio.mydefaultpname.architecture.data.network.rest.ApiService
import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.Retrofit

/** The lead API service over the Retrofit the provider gives. */
class NetworkModuleApiServiceFactory(
    private val module: NetworkModule,
    private val retrofitProvider: Provider<Retrofit>
) : Factory<ApiService> {
    /**
     * A new service proxy is made on every get().
     */
    override fun get(): ApiService = module.provideApiService(retrofitProvider.get())
}
