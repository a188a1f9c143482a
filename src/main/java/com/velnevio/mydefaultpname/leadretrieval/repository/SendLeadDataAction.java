/*
 * Action that only logs a fixed debug line about sending lead data to the server. It performs no
 * sending itself.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import io.reactivex.rxjava3.functions.Action;
import timber.log.Timber;

public final class SendLeadDataAction implements Action {
  public static final SendLeadDataAction INSTANCE = new SendLeadDataAction();

  private SendLeadDataAction() { }

  @Override
  public final void run() {
    Timber.d("sending lead data to server");
  }
}
