/*
 * Completion action that only logs a fixed debug line saying no server error occurred. It holds no
 * state, so one shared instance suffices.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import io.reactivex.rxjava3.functions.Action;
import timber.log.Timber;

public final class NoServerErrorAction implements Action {
  public static final NoServerErrorAction INSTANCE = new NoServerErrorAction();

  private NoServerErrorAction() { }

  @Override
  public final void run() {
    Timber.d("No Server Error");
  }
}
