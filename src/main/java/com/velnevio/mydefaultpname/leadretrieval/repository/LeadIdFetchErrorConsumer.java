package com.velnevio.mydefaultpname.leadretrieval.repository;

import f.a.a.b.c_2;

/**
 * Logs a failed lead id fetch and drops the error.
 */
public final class LeadIdFetchErrorConsumer implements c_2 {
  public static final LeadIdFetchErrorConsumer INSTANCE = new LeadIdFetchErrorConsumer();

  private LeadIdFetchErrorConsumer() { }

  @Override
  public final void accept(Object object) {
    Throwable error = (Throwable) object;
    j.a.a.a("Failed to Fetch Lead Id");
  }
}
