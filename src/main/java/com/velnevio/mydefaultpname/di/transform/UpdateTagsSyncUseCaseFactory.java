/*
 * Dagger factory that creates an UpdateActionTagsUseCase wired to the LeadRepository from its
 * provider, returning a fresh use case on every get() call.
 */
package com.velnevio.mydefaultpname.di.transform;

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateTagsSyncUseCaseFactory implements Factory<UpdateActionTagsUseCase> {
    private final Provider<LeadRepository> leadRepositoryProvider;

    public UpdateTagsSyncUseCaseFactory(Provider<LeadRepository> leadRepositoryProvider) {
        this.leadRepositoryProvider = leadRepositoryProvider;
    }

    @Override
    public UpdateActionTagsUseCase get() {
        // The repository is fetched at call time rather than at construction, so the provider's
        // scope decides sharing.
        return new UpdateActionTagsUseCase(this.leadRepositoryProvider.get());
    }
}
