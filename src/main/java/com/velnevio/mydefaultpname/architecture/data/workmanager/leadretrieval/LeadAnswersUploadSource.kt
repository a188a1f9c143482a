package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import io.reactivex.rxjava3.core.i_2
import io.reactivex.rxjava3.core.j_2
import io.reactivex.rxjava3.core.k
import okhttp3.ResponseBody

/**
 * Handles the server's response to an answers upload and falls back to a failed sync on errors.
 */
class LeadAnswersUploadSource(
    val questionsWorker: LeadQuestionsSyncWorker,
    val accountId: String,
    val answerJson: String
) : k<ResponseBody, Boolean> {
    override fun a(source: i_2<ResponseBody>): j_2<Boolean> {
        return source.c(LeadQuestionsResponseMapperBlock(questionsWorker, accountId, answerJson))
                .n(LeadQuestionsErrorHandler(questionsWorker))
    }
}
