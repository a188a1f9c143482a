package com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval

import com.velnevio.mydefaultpname.config.ConfigInfo

/** What the lead edit screen needs: the lead, the country and pronoun choices and the event's config. */
class LeadDetail(
    val lead: Lead,
    val countries: List<String>,
    val pronouns: List<String>,
    val config: ConfigInfo
)
