package com.velnevio.mydefaultpname.leadretrieval.repository;

/**
 * Logs that no server error occurred.
 */
public final class NoServerErrorAction implements io.reactivex.rxjava3.functions.Action {
  public static final NoServerErrorAction INSTANCE = new NoServerErrorAction();

  private NoServerErrorAction() { }

  @Override
  public final void run() {
    timber.log.Timber.d("No Server Error");
  }
}
