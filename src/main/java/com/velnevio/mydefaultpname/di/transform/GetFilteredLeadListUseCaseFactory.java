/*
 * Dagger factory that constructs a GetFilteredLeadListUseCase over the LeadRepository supplied by
 * its provider, returning a new use case on each get() call.
 */
package com.velnevio.mydefaultpname.di.transform;

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetFilteredLeadListUseCaseFactory implements Factory<GetFilteredLeadListUseCase> {
    private final Provider<LeadRepository> leadRepositoryProvider;

    public GetFilteredLeadListUseCaseFactory(Provider<LeadRepository> leadRepositoryProvider) {
        this.leadRepositoryProvider = leadRepositoryProvider;
    }

    @Override
    public GetFilteredLeadListUseCase get() {
        // Repository retrieval is deferred to this call, so the factory itself holds only the
        // provider, never a repository.
        return new GetFilteredLeadListUseCase(this.leadRepositoryProvider.get());
    }
}
