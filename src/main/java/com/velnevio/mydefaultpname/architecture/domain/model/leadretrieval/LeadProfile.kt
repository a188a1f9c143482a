package com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval

import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Question

/** What the lead profile screen shows: the lead, the lead-form questions and the staff member's name and event. */
class LeadProfile(
    val lead: Lead?,
    val questions: List<Question>?,
    val firstName: String?,
    val lastName: String?,
    val eventId: String?
)
