/*
 * Dagger factory that creates a GetLeadListUseCase around the LeadRepository supplied by its
 * provider, building a fresh use case per get() call.
 */
package com.velnevio.mydefaultpname.di.transform;

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetLeadListUseCaseFactory implements Factory<GetLeadListUseCase> {
    private final Provider<LeadRepository> leadRepositoryProvider;

    public GetLeadListUseCaseFactory(Provider<LeadRepository> leadRepositoryProvider) {
        this.leadRepositoryProvider = leadRepositoryProvider;
    }

    @Override
    public GetLeadListUseCase get() {
        // Provider lookup happens on every call; whether repositories are shared depends on how
        // the provider is scoped.
        return new GetLeadListUseCase(this.leadRepositoryProvider.get());
    }
}
