package com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.database.AppDatabase;
import java.sql.SQLException;

/**
 * The server's answer to a lead push: the lead id it registered the scan under, a status (1 = taken)
 * and its message. Kept in its own table as the record of what the server registered.
 */
@DatabaseTable(tableName = "RemoteLead")
public class RemoteLeadEntity {
    /**
     * The server's lead id is the primary key, so each lead id has at most one row.
     */
    @DatabaseField(id = true)
    private int leadId;
    @DatabaseField
    private int status;
    @DatabaseField
    private String message;

    public int getLeadId() { return leadId; }
    public void setLeadId(int leadId) { this.leadId = leadId; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    /** Stores this answer, replacing an earlier one for the same lead id. */
    public void saveToDatabase() throws SQLException {
        // createOrUpdate replaces the row with the same leadId. A SQLException from the DAO lookup
        // or the write goes to the caller.
        AppDatabase.getInstance(EventScribeApplication.getAppContext()).getDao(RemoteLeadEntity.class).createOrUpdate(this);
    }
}
