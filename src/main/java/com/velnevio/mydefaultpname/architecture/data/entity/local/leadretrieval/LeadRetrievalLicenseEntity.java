/*
 * Holds one lead-retrieval licence as an ORMLite row and hands its id on as a LeadIdHolder. The
 * row key is a generated rowId, not the event, client and account ids, so a stored licence is
 * found by querying those three columns.
 */
package com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadIdHolder;

/**
 * The lead-retrieval licence the server granted this device for one account of one event and
 * client.
 */
@DatabaseTable(tableName = "LeadRetrievalLicense")
public class LeadRetrievalLicenseEntity {
    /**
     * Assigned by the database when the row is created; it has no accessors, so only ORMLite reads
     * or writes it.
     */
    @DatabaseField(generatedId = true)
    private int rowId;
    @DatabaseField(columnName = "eventId")
    private String eventId;
    @DatabaseField(columnName = "clientId")
    private String clientId;
    @DatabaseField(columnName = "accountId")
    private String accountId;
    @DatabaseField(columnName = "licenseId")
    private int licenseId;

    public String getEventId() { return eventId; }
    public void setEventId(String eventId) { this.eventId = eventId; }
    public String getClientId() { return clientId; }
    public void setClientId(String clientId) { this.clientId = clientId; }
    public String getAccountId() { return accountId; }
    public void setAccountId(String accountId) { this.accountId = accountId; }
    public int getLicenseId() { return licenseId; }
    public void setLicenseId(int licenseId) { this.licenseId = licenseId; }

    /** The licence id as the screens and workers read it. */
    public LeadIdHolder transform() {
        // Only the licence id crosses over; the event, client and account ids stay in the row.
        return new LeadIdHolder(licenseId);
    }
}
