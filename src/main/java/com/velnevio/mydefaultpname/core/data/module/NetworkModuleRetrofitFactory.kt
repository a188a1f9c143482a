package com.velnevio.mydefaultpname.core.data.module

import dagger.internal.Factory
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/** A Retrofit over the base URL and the shared HTTP client the providers give. */
class NetworkModuleRetrofitFactory(
    private val module: NetworkModule,
    private val baseUrlProvider: Provider<String>,
    private val okHttpClientProvider: Provider<OkHttpClient>
) : Factory<Retrofit> {
    /**
     * A new Retrofit is built on every get(); only the HTTP client can be shared between them.
     */
    override fun get(): Retrofit = module.provideRetrofit(baseUrlProvider.get(), okHttpClientProvider.get())
}
