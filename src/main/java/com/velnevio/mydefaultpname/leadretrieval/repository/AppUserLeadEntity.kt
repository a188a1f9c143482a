package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity

/** A scanned app user not yet stored as a lead, as a new lead of the same account in the current event. */
fun AppUser.toLeadEntity(): LeadEntity = LeadEntity().also {
    it.leadAccountId = accountID
    it.eventId = appEventID
    it.clientId = EventScribeApplication.getAppInfo().clientID
}
