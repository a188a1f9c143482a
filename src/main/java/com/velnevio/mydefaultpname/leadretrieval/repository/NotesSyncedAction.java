package com.velnevio.mydefaultpname.leadretrieval.repository;

/**
 * Logs the notes-sync flag value once the database update finishes.
 */
public final class NotesSyncedAction implements f.a.a.b.a {
  public final boolean notesSynced;

  @Override
  public final void run() {
    j.a.a.a(d.b.a.a.a.B("isNotesSync Updated to ", this.notesSynced,
        " in the database"));
  }

  public NotesSyncedAction(boolean notesSynced) {
    this.notesSynced = notesSynced;
  }
}
