/*
 * Background job that takes event, account and client IDs from its input data, checks them with
 * AccountValidator, loads the stored account details and reports the account's lock state through
 * EventBus. It runs on the IO dispatcher and reports success unless an exception is thrown.
 */
package com.velnevio.mydefaultpname.account

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.database.QueryParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class AccountUpdaterWorkService(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {
	override suspend fun doWork() = coroutineScope {
		withContext(Dispatchers.IO) {
			try {
				// A key missing from the input data gives null here, and that null is passed as is
				// to the validator and the query below.
				val accountEventID = inputData.getString("accountEventID")
				val accountID = inputData.getString("accountID")
				val accountClientID = inputData.getString("accountClientID")
				val validator = AccountValidator(Conference.getConference(accountEventID), accountID, accountEventID, accountClientID)
				if (validator.isValid()) {
					if (validator.isAccountFound()) {
						val database = AccountDetailsDataStore(applicationContext)
						val queryParams = QueryParams().apply {
							where("AccountEventID", accountEventID)
							where("AccountClientID", accountClientID)
						}
						val accountDetails = database.findFirst(queryParams)
						val currentConference = EventScribeApplication.currentConference()
						// The loaded details replace the app-wide ones only when they belong to
						// the conference that is currently open.
						if (currentConference != null && currentConference.appEventID == accountDetails.appEventID) {
							EventScribeApplication.setAccountDetails(accountDetails)
						}
						// Missing lock data and lock data without a lock are handled alike: both
						// post LockRemovedEvent.
						if (StringUtils.isNotEmpty(accountDetails.lockData)) {
							 val parser  = LockDataParser(accountDetails.lockData)
							 if (parser.hasLock()) {
								 EventBus.getDefault().post(LockEvent(parser, accountDetails.accountEventID))
							 } else {
								 EventBus.getDefault().post(LockRemovedEvent())
							 }
						 } else {
							EventBus.getDefault().post(LockRemovedEvent())
						 }
					} else {
						EventBus.getDefault().post(AccountNotFoundEvent())
					}
				}
				// When the validator rejects the input nothing is posted, yet the work still
				// reports success.
				Result.success()
			} catch (e: Exception) {
				// Any exception thrown above, including one from the database lookup, ends the
				// work as failed, and it is logged only at debug level.
				Timber.d(e, "Error")
				Result.failure()
			}
		}
	}
}
