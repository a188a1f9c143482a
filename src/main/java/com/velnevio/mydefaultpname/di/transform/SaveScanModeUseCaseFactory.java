/*
 * Dagger factory that returns a SetScanModeUseCase wired to the LeadRepository from its provider,
 * building a fresh use case on each get() call.
 */
package com.velnevio.mydefaultpname.di.transform;

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaveScanModeUseCaseFactory implements Factory<SetScanModeUseCase> {
    private final Provider<LeadRepository> leadRepositoryProvider;

    public SaveScanModeUseCaseFactory(Provider<LeadRepository> leadRepositoryProvider) {
        this.leadRepositoryProvider = leadRepositoryProvider;
    }

    @Override
    public SetScanModeUseCase get() {
        // Each call asks the provider for the repository again, so the provider's scope controls
        // whether it is shared.
        return new SetScanModeUseCase(this.leadRepositoryProvider.get());
    }
}
