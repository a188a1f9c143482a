/*
 * Dagger factory that constructs a GetLeadProfileDataUseCase on each get() call, handing it the
 * LeadRepository obtained from its provider.
 */
package com.velnevio.mydefaultpname.di.transform;

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetLeadProfileDataUseCaseFactory implements Factory<GetLeadProfileDataUseCase> {
    private final Provider<LeadRepository> leadRepositoryProvider;

    public GetLeadProfileDataUseCaseFactory(Provider<LeadRepository> leadRepositoryProvider) {
        this.leadRepositoryProvider = leadRepositoryProvider;
    }

    @Override
    public GetLeadProfileDataUseCase get() {
        // No use case is cached: two calls give two distinct objects, each with the repository the
        // provider returns then.
        return new GetLeadProfileDataUseCase(this.leadRepositoryProvider.get());
    }
}
