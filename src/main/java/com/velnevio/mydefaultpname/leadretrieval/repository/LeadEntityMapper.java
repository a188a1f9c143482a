package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity;
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadDomainModel;
import com.velnevio.mydefaultpname.leadretrieval.domain.model.lead.LeadInfo;

import io.reactivex.rxjava3.functions.Function;

/**
 * Converts a stored lead entity into a domain model tagged with the source id given at
 * construction.
 */
public final class LeadEntityMapper implements Function<LeadEntity, LeadDomainModel> {
    public final int sourceId;

    public LeadEntityMapper(int sourceId) {
        this.sourceId = sourceId;
    }

    // Builds the domain model with the full name as "first last"
    @Override // io.reactivex.rxjava3.functions.Function
    public final LeadDomainModel apply(LeadEntity dbResponse) {
        // A null lead id becomes an empty string; names are not checked, so a null name prints as
        // "null", e.g. first "Ann", last null gives "Ann null".
        String leadId = dbResponse.getLeadId();
        return new LeadDomainModel(new LeadInfo((leadId == null ? "" : leadId), dbResponse.getFirstName() + " " + dbResponse.getLastName(), String.valueOf(this.sourceId)));
    }
}
