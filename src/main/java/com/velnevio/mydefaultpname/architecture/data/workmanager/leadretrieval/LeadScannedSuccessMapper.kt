/*
 * Ignores the synced lead itself and emits a single true result, which marks that scanned lead's
 * sync as successful for the worker's status check.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class LeadScannedSuccessMapper(private val worker: LeadScannedSyncWorker) :
	Function<LeadEntity, Observable<Boolean>> {

	override fun apply(lead: LeadEntity): Observable<Boolean> {
		return worker.emitResult(true)
	}
}
