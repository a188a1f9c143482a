/*
 * Dagger factory building a GetScannedLeadUseCase around the LeadRepository its provider supplies;
 * each get() call constructs a separate use case.
 */
package com.velnevio.mydefaultpname.di.transform;

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetScannedLeadUseCaseFactory implements Factory<GetScannedLeadUseCase> {
    private final Provider<LeadRepository> leadRepositoryProvider;

    public GetScannedLeadUseCaseFactory(Provider<LeadRepository> leadRepositoryProvider) {
        this.leadRepositoryProvider = leadRepositoryProvider;
    }

    @Override
    public GetScannedLeadUseCase get() {
        // Repository lookup is deferred to this call rather than the constructor, so the factory
        // holds only the provider.
        return new GetScannedLeadUseCase(this.leadRepositoryProvider.get());
    }
}
