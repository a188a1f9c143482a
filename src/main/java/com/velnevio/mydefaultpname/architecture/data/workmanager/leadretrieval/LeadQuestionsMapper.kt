package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import android.provider.Settings
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * For one stored lead, builds the upload of its answers and hands the server's result to
 * LeadAnswersUploadSource.
 */
class LeadQuestionsMapper(
        private val worker: LeadQuestionsSyncWorker
) : Function<LeadEntity, Observable<Boolean>> {

        /**
         * leadId, answers and leadAccountId must be non-null, or the call throws. The upload
         * is retried once, so there are at most two attempts.
         */
        override fun apply(lead: LeadEntity): Observable<Boolean> {
                // Read once, so the answers sent and the answers passed to LeadAnswersUploadSource
                // are the same value.
                val answers = lead.answers
                // Read when apply runs, on the caller's thread, not on the io scheduler the upload
                // uses.
                val deviceGuid = Settings.Secure.getString(worker.applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
                // calling server based api with the answers for the questions asked.
               return  worker.remoteDataSource.sendQuestionsAnswers(
                                lead.leadId!!,
                                worker.eventId,
                                worker.exhibitorId,
                                worker.staffId,
                                answers!!,
                                deviceGuid
                        )
                        .toObservable()
                        .subscribeOn(Schedulers.io())
                        .retry(1L)
                        .doOnNext { Timber.d("Answers sent to server") }
                        .compose(LeadAnswersUploadSource(
                                worker,
                                    lead.leadAccountId!!,
                                answers
                        ))
        }
}
