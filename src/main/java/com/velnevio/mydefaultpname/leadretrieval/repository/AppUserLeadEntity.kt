package com.velnevio.mydefaultpname.leadretrieval.repository

import android.net.Uri
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.network.EventFolder

/**
 * A scanned app user not yet stored as a lead, as a new lead of the same account in the current event,
 * with the user's details (the photo as the event's downloaded image) and the full name ("First Last")
 * and sort name ("Last, First") the screens read.
 */
fun AppUser.toLeadEntity(): LeadEntity = LeadEntity().also {
    it.leadAccountId = accountID
    it.eventId = appEventID
    it.clientId = EventScribeApplication.getAppInfo().clientID
    it.firstName = firstName
    it.lastName = lastName
    // Missing parts are trimmed: a null first name and "Last" give "Last", not " Last".
    it.fullName = "${firstName.orEmpty()} ${lastName.orEmpty()}".trim()
    // Null parts go with their comma: no first name gives just the last name, both null give "".
    it.fullNameSort = listOfNotNull(lastName, firstName).joinToString(", ")
    it.email = email
    it.company = company
    it.title = title
    // No photo leaves photoUrl null; otherwise a file: URI of the event's downloaded image.
    it.photoUrl = photo?.let { name -> Uri.fromFile(EventFolder.image(appEventID, name)).toString() }
}
