/*
 * Dagger factory producing a GetCategoryListUseCase backed by the LeadRepository from its
 * provider, with a fresh use case built on each get() call.
 */
package com.velnevio.mydefaultpname.di.transform;

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCategoryListUseCaseFactory implements Factory<GetCategoryListUseCase> {
    private final Provider<LeadRepository> leadRepositoryProvider;

    public GetCategoryListUseCaseFactory(Provider<LeadRepository> leadRepositoryProvider) {
        this.leadRepositoryProvider = leadRepositoryProvider;
    }

    @Override
    public GetCategoryListUseCase get() {
        // The provider is asked for the repository on every call; whether that is one shared
        // instance depends on its scope.
        return new GetCategoryListUseCase(this.leadRepositoryProvider.get());
    }
}
