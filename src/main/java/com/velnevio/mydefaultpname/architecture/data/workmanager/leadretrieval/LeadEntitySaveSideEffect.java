/*
 * An RxJava consumer that logs through Timber the server lead id of the LeadEntity it receives. It
 * holds no state, so callers share the one INSTANCE.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval;

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity;
import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

/** Logs the server id a lead was registered under. */
public final class LeadEntitySaveSideEffect implements Consumer<LeadEntity> {
    public static final LeadEntitySaveSideEffect INSTANCE = new LeadEntitySaveSideEffect();

    @Override
    public void accept(LeadEntity value) {
        Timber.d("Lead registered with server id %s", value.getLeadId());
    }
}
