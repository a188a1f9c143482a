package com.velnevio.mydefaultpname.contact

import com.velnevio.mydefaultpname.account.AttendeeBoostAccess
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData

/** Makes a booth speaker's contact actions; the account's boost team membership withholds them. */
class ContactActionFactory(private val access: AttendeeBoostAccess) {

    /** The contact of this speaker; null without a speaker. */
    fun create(speaker: BoothSpeakerData?): ContactAction? = speaker?.let {
        // The name falls back to an empty string. The phone is the work phone, or the cell phone
        // when there is no work phone. Boost team members get allowed = false.
        ContactAction(
            it.fullName.orEmpty(), it.email, it.workPhone ?: it.cellPhone, it.organization,
            !access.isTeamMember()
        )
    }
}
