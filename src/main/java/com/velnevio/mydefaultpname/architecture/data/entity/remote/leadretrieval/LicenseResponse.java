package com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval;

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadIdHolder;

/**
 * The server's answer to a licence request or release: the licence id (0 or less when none was
 * granted), a status (0 = refused) and the server's error message.
 */
public class LicenseResponse {
    private int licenseId;
    private int status;
    private String errorMessage;

    public int getLicenseId() { return licenseId; }
    public void setLicenseId(int licenseId) { this.licenseId = licenseId; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }

    /** The licence id as the screens and workers read it. */
    public LeadIdHolder transform() {
        return new LeadIdHolder(licenseId);
    }
}
