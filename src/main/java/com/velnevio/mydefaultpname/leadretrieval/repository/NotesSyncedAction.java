package com.velnevio.mydefaultpname.leadretrieval.repository;

/**
 * Logs the notes-sync flag value once the database update finishes.
 */
public final class NotesSyncedAction implements io.reactivex.rxjava3.functions.Action {
  public final boolean notesSynced;

  @Override
  public final void run() {
    timber.log.Timber.d("isNotesSync Updated to " + this.notesSynced +
        " in the database");
  }

  public NotesSyncedAction(boolean notesSynced) {
    this.notesSynced = notesSynced;
  }
}
