package com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval

import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Question
import com.velnevio.mydefaultpname.config.ConfigInfo

/** What the lead questions screen needs: the lead with its answers, the lead-form questions and the event's config. */
class LeadQuestionsData(
    val lead: Lead,
    val questions: List<Question>,
    val configInfo: ConfigInfo
)
