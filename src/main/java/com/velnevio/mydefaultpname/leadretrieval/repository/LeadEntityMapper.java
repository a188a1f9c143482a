/*
 * RxJava Function that turns a LeadEntity into a LeadDomainModel, pairing the sourceId fixed at
 * construction with the result of the entity's transform().
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity;
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadDomainModel;

import io.reactivex.rxjava3.functions.Function;

public final class LeadEntityMapper implements Function<LeadEntity, LeadDomainModel> {
    public final int sourceId;

    public LeadEntityMapper(int sourceId) {
        this.sourceId = sourceId;
    }

    // Builds the domain model with the entity's lead
    @Override
    public final LeadDomainModel apply(LeadEntity dbResponse) {
        // Every entity mapped by one instance gets the same sourceId; a null entity would throw
        // here when transform() is called.
        return new LeadDomainModel(this.sourceId, dbResponse.transform());
    }
}
