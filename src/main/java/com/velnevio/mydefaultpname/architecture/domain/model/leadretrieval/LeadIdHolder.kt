package com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval

/** The lead-retrieval licence id of this device; 0 or less means no licence. */
class LeadIdHolder(val licenseId: Int)
