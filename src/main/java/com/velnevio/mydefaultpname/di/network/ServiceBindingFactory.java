package com.velnevio.mydefaultpname.di.network;

import com.velnevio.mydefaultpname.architecture.data.network.rest.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each call builds a new lead remote data source around the API service from the provider.
 */
public final class ServiceBindingFactory implements Factory {
    private final Provider<ApiService> apiServiceProvider;

    public ServiceBindingFactory(Provider<ApiService> apiServiceProvider2) {
        this.apiServiceProvider = apiServiceProvider2;
    }

    @Override
    public Object get() {
        return new LeadRetrievalRepositoryImpl(this.apiServiceProvider.get());
    }
}
