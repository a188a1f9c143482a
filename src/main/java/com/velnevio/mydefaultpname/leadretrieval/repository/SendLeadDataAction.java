package com.velnevio.mydefaultpname.leadretrieval.repository;

/**
 * Logs only; it sends nothing itself.
 */
public final class SendLeadDataAction implements io.reactivex.rxjava3.functions.Action {
  public static final SendLeadDataAction INSTANCE = new SendLeadDataAction();

  private SendLeadDataAction() { }

  @Override
  public final void run() {
    timber.log.Timber.d("sending lead data to server");
  }
}
