/*
 * Error handler that logs the Throwable's message after "Server Error = ". A null message is
 * logged as the text "null".
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

public final class ServerErrorConsumer implements Consumer<Throwable> {
  public static final ServerErrorConsumer INSTANCE = new ServerErrorConsumer();

  private ServerErrorConsumer() { }

  @Override
  public final void accept(Throwable error) {
    Timber.d("Server Error = " + error.getMessage());
  }
}
