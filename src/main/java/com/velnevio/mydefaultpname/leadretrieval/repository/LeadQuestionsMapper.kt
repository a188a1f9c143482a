/*
 * Pairs a Lead with the lead questions from the current account details and with the app's config
 * info. Both are read from EventScribeApplication on every call and returned as a
 * LeadQuestionsData.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadQuestionsData
import io.reactivex.rxjava3.functions.Function

object LeadQuestionsMapper :
    Function<Any, LeadQuestionsData> {
  override fun apply(item: Any): LeadQuestionsData {
    // An item that is not a Lead fails this cast.
    val lead = item as Lead
    val questions = EventScribeApplication.getAccountDetails()
        .leadJsonObject
        .getQuestions()
    val configInfo = EventScribeApplication.getConfigInfo()
    return LeadQuestionsData(
        lead,
        questions, configInfo
    )
  }

}
