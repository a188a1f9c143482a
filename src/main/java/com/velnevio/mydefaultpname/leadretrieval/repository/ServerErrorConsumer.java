package com.velnevio.mydefaultpname.leadretrieval.repository;

import f.a.a.b.c_2;

/**
 * Logs the server error message; the error is not rethrown.
 */
public final class ServerErrorConsumer implements c_2 {
  public static final ServerErrorConsumer INSTANCE = new ServerErrorConsumer();

  private ServerErrorConsumer() { }

  @Override
  public final void accept(Object object) {
    Throwable error = (Throwable) object;
    j.a.a.a(d.b.a.a.a.N("Server Error = ").append(error.getMessage()).toString());
  }
}
