/*
 * Dagger factory that creates a GetScanModeUseCase backed by the LeadRepository from its provider,
 * with a new use case returned on every get() call.
 */
package com.velnevio.mydefaultpname.di.transform;

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetScanModeUseCaseFactory implements Factory<GetScanModeUseCase> {
    private final Provider<LeadRepository> leadRepositoryProvider;

    public GetScanModeUseCaseFactory(Provider<LeadRepository> leadRepositoryProvider) {
        this.leadRepositoryProvider = leadRepositoryProvider;
    }

    @Override
    public GetScanModeUseCase get() {
        // The repository is requested from the provider each time, so the provider's scope decides
        // whether it is shared.
        return new GetScanModeUseCase(this.leadRepositoryProvider.get());
    }
}
