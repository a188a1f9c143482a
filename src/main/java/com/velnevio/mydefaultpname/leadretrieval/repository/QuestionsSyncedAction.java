package com.velnevio.mydefaultpname.leadretrieval.repository;

/**
 * Logs the questions-sync flag value once the database update finishes.
 */
public final class QuestionsSyncedAction implements f.a.a.b.a {
  public final boolean questionsSynced;

  @Override
  public final void run() {
    j.a.a.a(d.b.a.a.a.B("isQuestionsSync Updated to ",
        this.questionsSynced, " in the database"));
  }

  public QuestionsSyncedAction(boolean questionsSynced) {
    this.questionsSynced = questionsSynced;
  }
}
