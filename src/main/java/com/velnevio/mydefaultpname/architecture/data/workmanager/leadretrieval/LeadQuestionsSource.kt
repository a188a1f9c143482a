package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/** Sends a lead's answers through [LeadQuestionsMapper]; true when the server took them and the lead is marked synced. */
class LeadQuestionsSource(val worker: LeadQuestionsSyncWorker) : Function<LeadEntity, SingleSource<Boolean>> {
    override fun apply(lead: LeadEntity): SingleSource<Boolean> {
        // single(false) gives false when nothing is emitted, and more than one item ends in an
        // IllegalArgumentException error instead.
        return LeadQuestionsMapper(worker).apply(lead).single(false)
    }
}
