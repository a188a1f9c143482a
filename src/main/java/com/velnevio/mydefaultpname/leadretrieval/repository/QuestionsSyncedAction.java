package com.velnevio.mydefaultpname.leadretrieval.repository;

/**
 * Logs the questions-sync flag value once the database update finishes.
 */
public final class QuestionsSyncedAction implements io.reactivex.rxjava3.functions.Action {
  public final boolean questionsSynced;

  @Override
  public final void run() {
    timber.log.Timber.d("isQuestionsSync Updated to " +
        this.questionsSynced + " in the database");
  }

  public QuestionsSyncedAction(boolean questionsSynced) {
    this.questionsSynced = questionsSynced;
  }
}
