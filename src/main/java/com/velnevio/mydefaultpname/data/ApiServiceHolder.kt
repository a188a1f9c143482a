package com.velnevio.mydefaultpname.data

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.network.rest.ApiService
import com.velnevio.mydefaultpname.core.data.module.NetworkModule

/** The lead API built once over the app's shared HTTP client. */
object ApiServiceHolder {
    /**
     * Built once, on first access. Kotlin's default lazy is synchronized, so concurrent first
     * reads share one instance over the one HTTP client.
     */
    val apiService: ApiService by lazy {
        val network = NetworkModule()
        network.provideApiService(network.provideRetrofit(network.provideBaseUrl(), EventScribeApplication.getHttpClient()))
    }
}
