/*
 * Dagger factory that creates a new SaveLeadUseCase over the LeadRepository supplied by its
 * provider each time get() is called.
 */
package com.velnevio.mydefaultpname.di.transform;

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaveLeadUseCaseFactory implements Factory<SaveLeadUseCase> {
    private final Provider<LeadRepository> leadRepositoryProvider;

    public SaveLeadUseCaseFactory(Provider<LeadRepository> leadRepositoryProvider) {
        this.leadRepositoryProvider = leadRepositoryProvider;
    }

    @Override
    public SaveLeadUseCase get() {
        // The provider is consulted here on every call rather than once at construction.
        return new SaveLeadUseCase(this.leadRepositoryProvider.get());
    }
}
