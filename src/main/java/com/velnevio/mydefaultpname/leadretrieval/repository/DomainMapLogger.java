/*
 * Singleton RxJava Consumer that writes a fixed Timber debug line for each LeadDomainModel it
 * receives, ignoring the model's contents.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadDomainModel;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

public final class DomainMapLogger implements Consumer<LeadDomainModel> {
    public static final DomainMapLogger INSTANCE = new DomainMapLogger();

    private DomainMapLogger() {
    }

    @Override
    public final void accept(LeadDomainModel it) {
        Timber.d("Map to domain model");
    }
}
