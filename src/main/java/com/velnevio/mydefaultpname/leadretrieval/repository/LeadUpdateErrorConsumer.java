package com.velnevio.mydefaultpname.leadretrieval.repository;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Logs a failed lead update and drops the error.
 */
public final class LeadUpdateErrorConsumer implements Consumer {
  public static final LeadUpdateErrorConsumer INSTANCE = new LeadUpdateErrorConsumer();

  private LeadUpdateErrorConsumer() { }

  @Override
  public final void accept(Object object) {
    Throwable error = (Throwable) object;
    timber.log.Timber.d("failed updating lead");
  }
}
