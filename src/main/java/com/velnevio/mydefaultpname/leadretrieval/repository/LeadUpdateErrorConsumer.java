package com.velnevio.mydefaultpname.leadretrieval.repository;

import f.a.a.b.c_2;

/**
 * Logs a failed lead update and drops the error.
 */
public final class LeadUpdateErrorConsumer implements c_2 {
  public static final LeadUpdateErrorConsumer INSTANCE = new LeadUpdateErrorConsumer();

  private LeadUpdateErrorConsumer() { }

  @Override
  public final void accept(Object object) {
    Throwable error = (Throwable) object;
    j.a.a.a("failed updating lead");
  }
}
