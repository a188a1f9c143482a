/*
 * Decides the outcome of an answers upload from the response text. If the text contains a fixed
 * marker string, the answers are saved locally as synced and then true is emitted. Otherwise false
 * is emitted and the database is not touched.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody

class LeadQuestionsResponseMapper(
    val questionsWorker: LeadQuestionsSyncWorker,
    val accountId: String,
    val answerJson: String
) : Function<ResponseBody, Observable<Boolean>> {
    override fun apply(response: ResponseBody): Observable<Boolean> {
        // string() consumes the body, so it can be read only once. A body without the marker,
        // including an empty one, counts as rejected.
        return if (response.string().contains("Quillborne")) {
            // andThen holds back true until the database update completes. A failed update makes
            // the stream fail instead.
            questionsWorker
                    .localDataSource
                        .updateAnswers(accountId, answerJson, true)
                    .doOnComplete(LeadQuestionsDatabaseLogger(true))
                    .andThen(questionsWorker.emitResult(true))
                        .doOnNext(LeadQuestionsSavedLogger.INSTANCE)
        } else {
            questionsWorker.emitResult(false).doOnNext(LeadQuestionsRejectedLogger.INSTANCE)
        }
    }
}
