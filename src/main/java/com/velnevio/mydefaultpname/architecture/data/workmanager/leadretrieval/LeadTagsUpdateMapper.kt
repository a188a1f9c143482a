/*
 * Reads the server's reply to a tags upload: when the reply holds a fixed marker text, the lead's
 * tags are saved locally as synced and true follows; otherwise false is emitted.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import okhttp3.ResponseBody
import timber.log.Timber

class LeadTagsUpdateMapper(
    private val worker: LeadTagsSyncWorker,
    private val accountId: String,
    private val tags: String
) : Function<ResponseBody, ObservableSource<Boolean>> {

    override fun apply(response: ResponseBody): ObservableSource<Boolean> {


        return if (response.string().contains("Quillborne")) {

            // True is emitted only after the local update completes; if that update fails, the
            // error goes downstream and no result is emitted from here.
            worker.localDataSource.updateTags(accountId, tags, true)
                .doOnComplete { Timber.d("Tags updated in database") }
                .andThen(worker.emitResult(true))
                .doOnNext { Timber.d("Tags synced") }
        } else {
            worker.emitResult(false).doOnNext { Timber.d("Tags sync failed") }
        }
    }
}
