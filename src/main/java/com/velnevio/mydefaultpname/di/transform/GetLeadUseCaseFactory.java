/*
 * Dagger factory that builds a new GetLeadUseCase around the LeadRepository from its provider
 * whenever get() is called.
 */
package com.velnevio.mydefaultpname.di.transform;

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetLeadUseCaseFactory implements Factory<GetLeadUseCase> {
    private final Provider<LeadRepository> leadRepositoryProvider;

    public GetLeadUseCaseFactory(Provider<LeadRepository> leadRepositoryProvider) {
        this.leadRepositoryProvider = leadRepositoryProvider;
    }

    @Override
    public GetLeadUseCase get() {
        // The repository is resolved at call time, so the factory stores only the provider.
        return new GetLeadUseCase(this.leadRepositoryProvider.get());
    }
}
