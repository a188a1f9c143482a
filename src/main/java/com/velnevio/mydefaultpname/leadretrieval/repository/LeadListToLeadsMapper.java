package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval.LeadListResponse;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;

/**
 * Turns one LeadListResponse into a list of lead entities, stamping each with the account and
 * event ids given here.
 */
public final class LeadListToLeadsMapper implements Function {
  public final String accountId;
  public final String eventId;

  @Override
  public final Object apply(Object object) {
    String accountId = this.accountId;
    String eventId = this.eventId;
    Observable leadData = Observable.fromIterable(((LeadListResponse) object).getLeadData());
    LeadDataToEntityMapper mapper = new LeadDataToEntityMapper(accountId, eventId);
    // Maps each lead item through LeadDataToEntityMapper and collects the results; an empty lead
    // list gives an empty result.
    return new ObservableMap<>(leadData, mapper).toList();
  }

  public LeadListToLeadsMapper(String accountId, String eventId) {
    this.accountId = accountId;
    this.eventId = eventId;
  }
}
