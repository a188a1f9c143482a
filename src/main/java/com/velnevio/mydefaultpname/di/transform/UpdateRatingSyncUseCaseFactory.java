/*
 * Dagger factory that supplies SaveLeadRatingsUseCase, constructed with the LeadRepository from
 * its provider, as a new object on each get() call.
 */
package com.velnevio.mydefaultpname.di.transform;

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateRatingSyncUseCaseFactory implements Factory<SaveLeadRatingsUseCase> {
    private final Provider<LeadRepository> leadRepositoryProvider;

    public UpdateRatingSyncUseCaseFactory(Provider<LeadRepository> leadRepositoryProvider) {
        this.leadRepositoryProvider = leadRepositoryProvider;
    }

    @Override
    public SaveLeadRatingsUseCase get() {
        // Two calls produce two distinct use cases, each with whatever repository the provider
        // returns at that moment.
        return new SaveLeadRatingsUseCase(this.leadRepositoryProvider.get());
    }
}
