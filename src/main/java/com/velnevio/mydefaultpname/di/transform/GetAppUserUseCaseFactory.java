/*
 * Dagger factory that creates a GetAppUserUseCase wired to the LeadRepository its provider
 * supplies; every get() call yields a new use case.
 */
package com.velnevio.mydefaultpname.di.transform;

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAppUserUseCaseFactory implements Factory<GetAppUserUseCase> {
    private final Provider<LeadRepository> leadRepositoryProvider;

    public GetAppUserUseCaseFactory(Provider<LeadRepository> leadRepositoryProvider) {
        this.leadRepositoryProvider = leadRepositoryProvider;
    }

    @Override
    public GetAppUserUseCase get() {
        // Repository lookup happens here, not in the constructor, so construction of the factory
        // does no work.
        return new GetAppUserUseCase(this.leadRepositoryProvider.get());
    }
}
