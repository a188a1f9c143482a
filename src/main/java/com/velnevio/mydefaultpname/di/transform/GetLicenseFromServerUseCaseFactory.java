/*
 * Dagger factory that wraps the provider's LeadRepository in a new GetLicenseFromServerUseCase,
 * declared with the raw Factory type so get() is typed Object.
 */
package com.velnevio.mydefaultpname.di.transform;

import com.velnevio.mydefaultpname.core.domain.repository.lead.LeadRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetLicenseFromServerUseCaseFactory implements Factory {
    private final Provider<LeadRepository> leadRepositoryProvider;

    public GetLicenseFromServerUseCaseFactory(Provider<LeadRepository> leadRepositoryProvider2) {
        this.leadRepositoryProvider = leadRepositoryProvider2;
    }

    @Override
    public Object get() {
        // Callers receive Object and must cast to GetLicenseFromServerUseCase; a new instance is
        // made per call.
        return new GetLicenseFromServerUseCase(this.leadRepositoryProvider.get());
    }
}
