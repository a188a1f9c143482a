package com.velnevio.mydefaultpname.presentations.slides

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A note taken on a presentation; "synced" is "0" until the note has been sent.
 */
@DatabaseTable(tableName = "NotesData")
class NotesData {
    @DatabaseField(generatedId = true)
    var id: Int = 0

    /**
     * Stored as text; a new note starts unsynced at "0".
     */
    @DatabaseField
    var synced: String = "0"
}
