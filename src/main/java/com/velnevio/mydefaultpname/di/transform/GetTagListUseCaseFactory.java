package com.velnevio.mydefaultpname.di.transform;

import com.velnevio.mydefaultpname.leadretrieval.domain.repository.lead.LeadRepository;

import e.a.d_2;

import javax.inject.Provider;

/**
 * Each call builds a new tag list use case over the repository the provider returns.
 */
public final class GetTagListUseCaseFactory implements d_2 {
    private final Provider<LeadRepository> leadRepositoryProvider;

    public GetTagListUseCaseFactory(Provider<LeadRepository> leadRepositoryProvider2) {
        this.leadRepositoryProvider = leadRepositoryProvider2;
    }

    @Override
    public Object get() {
        return new GetTagListUseCase(this.leadRepositoryProvider.get());
    }
}
