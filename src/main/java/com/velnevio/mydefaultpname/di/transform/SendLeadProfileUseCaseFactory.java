/*
 * Dagger factory that constructs a SendLeadProfileUseCase around the LeadRepository from its
 * provider, returning a new use case on each get() call.
 */
package com.velnevio.mydefaultpname.di.transform;

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendLeadProfileUseCaseFactory implements Factory<SendLeadProfileUseCase> {
    private final Provider<LeadRepository> leadRepositoryProvider;

    public SendLeadProfileUseCaseFactory(Provider<LeadRepository> leadRepositoryProvider) {
        this.leadRepositoryProvider = leadRepositoryProvider;
    }

    @Override
    public SendLeadProfileUseCase get() {
        // The repository is resolved at call time, so the factory keeps only the provider and no
        // repository reference.
        return new SendLeadProfileUseCase(this.leadRepositoryProvider.get());
    }
}
