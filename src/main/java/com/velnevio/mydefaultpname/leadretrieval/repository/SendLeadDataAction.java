package com.velnevio.mydefaultpname.leadretrieval.repository;

/**
 * Logs only; it sends nothing itself.
 */
public final class SendLeadDataAction implements f.a.a.b.a {
  public static final SendLeadDataAction INSTANCE = new SendLeadDataAction();

  private SendLeadDataAction() { }

  @Override
  public final void run() {
    j.a.a.a("sending lead data to server");
  }
}
