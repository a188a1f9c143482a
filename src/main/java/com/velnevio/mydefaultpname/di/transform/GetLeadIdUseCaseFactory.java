/*
 * Dagger factory returning a new GetLeadIdUseCase wired to the LeadRepository from its provider on
 * each get() call.
 */
package com.velnevio.mydefaultpname.di.transform;

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetLeadIdUseCaseFactory implements Factory<GetLeadIdUseCase> {
    private final Provider<LeadRepository> leadRepositoryProvider;

    public GetLeadIdUseCaseFactory(Provider<LeadRepository> leadRepositoryProvider) {
        this.leadRepositoryProvider = leadRepositoryProvider;
    }

    @Override
    public GetLeadIdUseCase get() {
        // The repository is fetched lazily here, so the factory can exist before a repository is
        // available.
        return new GetLeadIdUseCase(this.leadRepositoryProvider.get());
    }
}
