/*
 * Dagger factory that builds a DeleteLeadUseCase around the LeadRepository from its provider,
 * creating a new use case on each get() call.
 */
package com.velnevio.mydefaultpname.di.transform;

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteLeadUseCaseFactory implements Factory<DeleteLeadUseCase> {
    private final Provider<LeadRepository> leadRepositoryProvider;

    public DeleteLeadUseCaseFactory(Provider<LeadRepository> leadRepositoryProvider) {
        this.leadRepositoryProvider = leadRepositoryProvider;
    }

    @Override
    public DeleteLeadUseCase get() {
        // The repository comes from the provider per call, so its scope decides whether use cases
        // share one.
        return new DeleteLeadUseCase(this.leadRepositoryProvider.get());
    }
}
