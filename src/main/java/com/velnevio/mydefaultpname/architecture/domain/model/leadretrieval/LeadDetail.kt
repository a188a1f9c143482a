package com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval

import com.velnevio.mydefaultpname.config.ConfigInfo

/** What the lead edit screen needs: the lead, the country and pronoun choices and the event's config. */
class LeadDetail(
    val lead: Lead,
    val countries: List<*>,
    val pronouns: List<*>,
    val config: ConfigInfo?
)
