/*
 * Dagger factory that satisfies requests for LeadRemoteDataSource by constructing a
 * LeadRetrievalRepositoryImpl around the ApiService taken from its provider.
 */
package com.velnevio.mydefaultpname.di.network;

import com.velnevio.mydefaultpname.architecture.data.network.rest.ApiService;
import com.velnevio.mydefaultpname.core.data.source.lead.remote.LeadRemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceBindingFactory implements Factory<LeadRemoteDataSource> {
    private final Provider<ApiService> apiServiceProvider;

    public ServiceBindingFactory(Provider<ApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public LeadRemoteDataSource get() {
        // Callers see only the LeadRemoteDataSource type; a new implementation object is built per
        // call, each with whatever ApiService the provider returns then.
        return new LeadRetrievalRepositoryImpl(this.apiServiceProvider.get());
    }
}
