package com.velnevio.mydefaultpname.leadretrieval.repository;

import io.reactivex.rxjava3.core.n;
import io.reactivex.rxjava3.core.p;
import io.reactivex.rxjava3.core.q;

/**
 * Reusable stream transformer that applies the sync flag reset mapping, then the reset side
 * effect, in that order.
 */
public final class LeadFetchPipeline implements q {
    public static final LeadFetchPipeline INSTANCE = new LeadFetchPipeline();

    private LeadFetchPipeline() {
    }

    @Override // io.reactivex.rxjava3.core.q
    public final p a(n leadPair) {
        return leadPair.j(ResetSyncFlagFunction.instance).h(SyncFlagResetConsumer.instance);
    }
}
