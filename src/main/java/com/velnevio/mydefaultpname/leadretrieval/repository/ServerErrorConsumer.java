package com.velnevio.mydefaultpname.leadretrieval.repository;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Logs the server error message; the error is not rethrown.
 */
public final class ServerErrorConsumer implements Consumer {
  public static final ServerErrorConsumer INSTANCE = new ServerErrorConsumer();

  private ServerErrorConsumer() { }

  @Override
  public final void accept(Object object) {
    Throwable error = (Throwable) object;
    timber.log.Timber.d(new StringBuilder("Server Error = ").append(error.getMessage()).toString());
  }
}
