package com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval

/** A scanned lead: the attendee's account id and the lead stored for it. */
class LeadDomainModel(val leadAccountId: Int, val record: Lead)
