/*
 * Turns the server's response to an answers upload into a true or false sync result. Each response
 * body goes through LeadQuestionsResponseMapper in order.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import okhttp3.ResponseBody

class LeadAnswersUploadSource(
    val questionsWorker: LeadQuestionsSyncWorker,
    val accountId: String,
    val answerJson: String
) : ObservableTransformer<ResponseBody, Boolean> {
    override fun apply(source: Observable<ResponseBody>): ObservableSource<Boolean> {
        // onErrorResumeNext sits after concatMap, so it catches errors from the upload and from
        // the mapper's database write, and replaces them with LeadQuestionsErrorHandler's result.
        return source.concatMap(LeadQuestionsResponseMapper(questionsWorker, accountId, answerJson))
                .onErrorResumeNext(LeadQuestionsErrorHandler(questionsWorker))
    }
}
