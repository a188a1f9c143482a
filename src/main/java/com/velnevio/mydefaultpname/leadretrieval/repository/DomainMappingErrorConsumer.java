package com.velnevio.mydefaultpname.leadretrieval.repository;

import f.a.a.b.c_2;

/**
 * Logs a failed domain mapping and drops the error.
 */
public final class DomainMappingErrorConsumer implements c_2 {
  public static final DomainMappingErrorConsumer INSTANCE = new DomainMappingErrorConsumer();

  private DomainMappingErrorConsumer() { }

  @Override
  public final void accept(Object object) {
    Throwable error = (Throwable) object;
    j.a.a.a("Failed Map to domain model");
  }
}
