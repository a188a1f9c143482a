package com.velnevio.mydefaultpname.leadretrieval.repository;

import f.a.a.b.c_2;

/**
 * Logs a failed mapping from the app user and drops the error.
 */
public final class LeadMappingErrorConsumer implements c_2 {
  public static final LeadMappingErrorConsumer INSTANCE = new LeadMappingErrorConsumer();

  private LeadMappingErrorConsumer() { }

  @Override
  public final void accept(Object object) {
    Throwable error = (Throwable) object;
    j.a.a.a("Failed Mapping mapLeadEntityFromAppUser");
  }
}
