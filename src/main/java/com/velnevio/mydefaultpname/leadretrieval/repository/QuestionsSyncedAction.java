/*
 * Completion action that logs the questionsSynced flag captured at construction. For example,
 * false produces "isQuestionsSync Updated to false in the database".
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import io.reactivex.rxjava3.functions.Action;
import timber.log.Timber;

public final class QuestionsSyncedAction implements Action {
  public final boolean questionsSynced;

  @Override
  public final void run() {
    Timber.d("isQuestionsSync Updated to " +
        this.questionsSynced + " in the database");
  }

  public QuestionsSyncedAction(boolean questionsSynced) {
    this.questionsSynced = questionsSynced;
  }
}
