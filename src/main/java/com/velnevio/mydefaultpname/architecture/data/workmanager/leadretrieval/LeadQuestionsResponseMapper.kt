package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import f.a.a.b.e_2
import io.reactivex.rxjava3.core.i_2
import okhttp3.ResponseBody

class LeadQuestionsResponseMapperBlock(
    val questionsWorker: LeadQuestionsSyncWorker,
    val accountId: String,
    val answerJson: String
) : e_2<ResponseBody, i_2<Boolean>> {
    override fun apply(response: ResponseBody): i_2<Boolean> {
        // Success depends only on this marker in the body; any other reply counts as rejected.
        return if (response.string().contains("Marwood")) {
            questionsWorker
                    .localDataSource()
                        .updateQuestions(accountId, answerJson, true)
                    .f(LeadQuestionsDatabaseLogger(true))
                    .d(questionsWorker.finishSync(true))
                        .g(LeadQuestionsSavedResultMapper.INSTANCE)
        } else {
            questionsWorker.finishSync(false).g(LeadQuestionsRejectedResultMapper.INSTANCE)
        }
    }
}
