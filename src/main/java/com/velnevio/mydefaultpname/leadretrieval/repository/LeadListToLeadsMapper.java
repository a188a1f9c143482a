package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval.LeadListResponse;

import f.a.a.b.e_2;

import io.reactivex.rxjava3.core.i_2;
import io.reactivex.rxjava3.internal.operators.observable.l;

/**
 * Turns one LeadListResponse into a list of lead entities, stamping each with the account and
 * event ids given here.
 */
public final class LeadListToLeadsMapper implements e_2 {
  public final String accountId;
  public final String eventId;

  @Override
  public final Object apply(Object object) {
    String accountId = this.accountId;
    String eventId = this.eventId;
    i_2 leadData = i_2.l(((LeadListResponse) object).getLeadData());
    LeadDataToEntityMapper mapper = new LeadDataToEntityMapper(accountId, eventId);
    // Maps each lead item through LeadDataToEntityMapper and collects the results; an empty lead
    // list gives an empty result.
    return new l<>(leadData, mapper).t();
  }

  public LeadListToLeadsMapper(String accountId, String eventId) {
    this.accountId = accountId;
    this.eventId = eventId;
  }
}
