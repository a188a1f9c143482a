/*
 * Singleton RxJava Consumer that writes a fixed Timber debug message for each Lead it receives;
 * the lead's fields are not logged.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

public final class LeadProfileSendLogger implements Consumer<Lead> {
    public static final LeadProfileSendLogger INSTANCE = new LeadProfileSendLogger();

    private LeadProfileSendLogger() {
    }

    @Override
    public final void accept(Lead it) {
        Timber.d("Sending Lead Profile data to server");
    }
}
