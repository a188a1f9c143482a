/*
 * Dagger factory that creates a SyncLeadsUseCase backed by the LeadRepository its provider
 * supplies, with a separate use case built per get() call.
 */
package com.velnevio.mydefaultpname.di.transform;

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncLeadsUseCaseFactory implements Factory<SyncLeadsUseCase> {
    private final Provider<LeadRepository> leadRepositoryProvider;

    public SyncLeadsUseCaseFactory(Provider<LeadRepository> leadRepositoryProvider) {
        this.leadRepositoryProvider = leadRepositoryProvider;
    }

    @Override
    public SyncLeadsUseCase get() {
        // Repository lookup happens on each call; whether the repository is shared depends on the
        // provider's scope.
        return new SyncLeadsUseCase(this.leadRepositoryProvider.get());
    }
}
