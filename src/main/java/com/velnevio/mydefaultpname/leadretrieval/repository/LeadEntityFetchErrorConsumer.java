package com.velnevio.mydefaultpname.leadretrieval.repository;

import f.a.a.b.c_2;

/**
 * Error handler that only logs; the throwable itself is dropped.
 */
public final class LeadEntityFetchErrorConsumer implements c_2 {
  public static final LeadEntityFetchErrorConsumer INSTANCE = new LeadEntityFetchErrorConsumer();

  private LeadEntityFetchErrorConsumer() { }

  @Override
  public final void accept(Object object) {
    Throwable error = (Throwable) object;
    j.a.a.a("Failed to Fetch Lead Entity");
  }
}
