/*
 * Singleton SingleTransformer that maps the upstream value through ResetSyncFlagFunction, then
 * hands the mapped result to SyncFlagResetConsumer on success.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;

public final class LeadFetchPipeline implements SingleTransformer {
    public static final LeadFetchPipeline INSTANCE = new LeadFetchPipeline();

    private LeadFetchPipeline() {
    }

    @Override
    public final SingleSource apply(Single leadPair) {
        // doOnSuccess follows map, so the consumer sees the mapped value.
        return leadPair.map(ResetSyncFlagFunction.INSTANCE).doOnSuccess(SyncFlagResetConsumer.INSTANCE);
    }
}
