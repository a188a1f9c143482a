/*
 * Dagger factory that supplies a GetLeadTagUseCase, constructed with the LeadRepository from its
 * provider, as a new object on each get() call.
 */
package com.velnevio.mydefaultpname.di.transform;

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetTagListUseCaseFactory implements Factory<GetLeadTagUseCase> {
    private final Provider<LeadRepository> leadRepositoryProvider;

    public GetTagListUseCaseFactory(Provider<LeadRepository> leadRepositoryProvider) {
        this.leadRepositoryProvider = leadRepositoryProvider;
    }

    @Override
    public GetLeadTagUseCase get() {
        // The repository comes from the provider per call; sharing across use cases depends on the
        // provider's scope.
        return new GetLeadTagUseCase(this.leadRepositoryProvider.get());
    }
}
