/*
 * Dagger factory that builds a new UpdateLeadUseCase around the LeadRepository from its provider
 * every time get() is called.
 */
package com.velnevio.mydefaultpname.di.transform;

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateLeadUseCaseFactory implements Factory<UpdateLeadUseCase> {
    private final Provider<LeadRepository> leadRepositoryProvider;

    public UpdateLeadUseCaseFactory(Provider<LeadRepository> leadRepositoryProvider) {
        this.leadRepositoryProvider = leadRepositoryProvider;
    }

    @Override
    public UpdateLeadUseCase get() {
        // The provider is queried here per call, so the factory never stores a repository of its
        // own.
        return new UpdateLeadUseCase(this.leadRepositoryProvider.get());
    }
}
