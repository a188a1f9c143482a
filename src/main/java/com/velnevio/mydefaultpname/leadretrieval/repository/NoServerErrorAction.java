package com.velnevio.mydefaultpname.leadretrieval.repository;

/**
 * Logs that no server error occurred.
 */
public final class NoServerErrorAction implements f.a.a.b.a {
  public static final NoServerErrorAction INSTANCE = new NoServerErrorAction();

  private NoServerErrorAction() { }

  @Override
  public final void run() {
    j.a.a.a("No Server Error");
  }
}
