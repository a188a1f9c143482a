package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval.LeadListResponse;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.core.Observable;

/**
 * Turns one LeadListResponse into a list of lead entities, stamping each with the event and
 * client ids given here.
 */
public final class LeadListToLeadsMapper implements Function {
  public final String eventId;
  public final String clientId;

  @Override
  public final Object apply(Object object) {
    String eventId = this.eventId;
    String clientId = this.clientId;
    Observable leadData = Observable.fromIterable(((LeadListResponse) object).getLeadData());
    LeadDataToEntityMapper mapper = new LeadDataToEntityMapper(eventId, clientId);
    // Maps each lead item through LeadDataToEntityMapper and collects the results; an empty lead
    // list gives an empty result.
    return leadData.map(mapper).toList();
  }

  public LeadListToLeadsMapper(String eventId, String clientId) {
    this.eventId = eventId;
    this.clientId = clientId;
  }
}
