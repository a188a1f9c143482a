/*
 * Dagger factory that builds a GetLeadCountUseCase from the LeadRepository its provider yields,
 * creating a separate use case every time get() runs.
 */
package com.velnevio.mydefaultpname.di.transform;

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetLeadCountUseCaseFactory implements Factory<GetLeadCountUseCase> {
    private final Provider<LeadRepository> leadRepositoryProvider;

    public GetLeadCountUseCaseFactory(Provider<LeadRepository> leadRepositoryProvider) {
        this.leadRepositoryProvider = leadRepositoryProvider;
    }

    @Override
    public GetLeadCountUseCase get() {
        // Each call pulls the repository from the provider again; the provider's scope controls
        // sharing.
        return new GetLeadCountUseCase(this.leadRepositoryProvider.get());
    }
}
