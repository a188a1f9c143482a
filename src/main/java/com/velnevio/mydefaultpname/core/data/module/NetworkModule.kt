package com.velnevio.mydefaultpname.core.data.module

import com.velnevio.mydefaultpname.architecture.data.network.rest.ApiService
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/** The lead-retrieval API: its server address and the Retrofit service over the app's HTTP client. */
class NetworkModule {

    /**
     * Retrofit rejects a base URL whose path does not end in "/", so the trailing slash must stay.
     */
    fun provideBaseUrl(): String = "https://www.leads.example/"

    /** Plain-text answers are read as strings, JSON ones into the models, and every call is an Rx Single. */
    fun provideRetrofit(baseUrl: String, okHttpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()

    /**
     * Every call creates a new service proxy over the given Retrofit.
     */
    fun provideApiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)
}
