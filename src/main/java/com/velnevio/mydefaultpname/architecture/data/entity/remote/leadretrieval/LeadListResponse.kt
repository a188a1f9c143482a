package com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity

/** The server's list of the leads the exhibitor's staff captured, as the lead docking call returns it. */
class LeadListResponse {
    /**
     * Starts empty, so an instance with no leads maps to an empty list.
     */
    var leadData: List<LeadData> = emptyList()

    /** The server's leads as rows of one event and client. */
    fun toLeadEntities(eventID: String, clientID: String): List<LeadEntity> =
        leadData.map { data -> data.toEntity().also { it.eventId = eventID; it.clientId = clientID } }

    /** One lead as the server holds it; the field names are the server's. */
    class LeadData {
        var id: String? = null
        var accountID: String? = null
        var fn: String? = null
        var ln: String? = null
        var fulln: String? = null
        var fulln2: String? = null
        var pronouns: String? = null
        var pos: String? = null
        var org: String? = null
        var web: String? = null
        var city: String? = null
        var state: String? = null
        var country: String? = null
        var cell: String? = null
        var office: String? = null
        var email: String? = null
        var twitter: String? = null
        var lin: String? = null
        var fb: String? = null
        var bio: String? = null
        var photoURL: String? = null
        var stars: String? = null
        var suff: String? = null
        var cred: String? = null
        var notes: String? = null
        var tags: String? = null
        var answersJson: String? = null
        var dateScanned: String? = null

        /** The row of this lead; what the server holds counts as synced. */
        fun toEntity(): LeadEntity = LeadEntity().also {
            it.leadId = id
            it.leadAccountId = accountID
            it.firstName = fn
            it.lastName = ln
            it.fullName = fulln
            it.fullNameSort = fulln2
            it.pronouns = pronouns
            it.title = pos
            it.company = org
            it.website = web
            it.city = city
            it.state = state
            it.country = country
            it.mobile = cell
            it.phone = office
            it.email = email
            it.twitter = twitter
            it.linkedin = lin
            it.facebook = fb
            it.bio = bio
            it.photoUrl = photoURL
            it.rating = stars
            it.suffix = suff
            it.credentials = cred
            it.notes = notes
            it.tags = tags
            // The server's answers JSON is stored unchanged and read later by
            // LeadEntity.transform.
            it.answers = answersJson
            it.dateScanned = dateScanned
            it.sync = true
            it.isRatingSync = true
            it.isNotesSync = true
            it.isQuestionsSync = true
            it.isTagsSync = true
        }
    }
}
