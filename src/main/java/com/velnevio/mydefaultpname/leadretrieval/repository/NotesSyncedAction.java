/*
 * Completion action that logs the notesSynced flag captured at construction. For example, true
 * produces "isNotesSync Updated to true in the database".
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import io.reactivex.rxjava3.functions.Action;
import timber.log.Timber;

public final class NotesSyncedAction implements Action {
  public final boolean notesSynced;

  @Override
  public final void run() {
    Timber.d("isNotesSync Updated to " + this.notesSynced +
        " in the database");
  }

  public NotesSyncedAction(boolean notesSynced) {
    this.notesSynced = notesSynced;
  }
}
