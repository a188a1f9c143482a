/*
 * Sends notes for each upstream lead id through sendNotesRequest, passing the event, exhibitor,
 * staff, notes and device guid given at construction.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

class SaveLeadActionNotes(
    private val repository: LeadRepositoryImpl,
    private val eventId: String?,
    private val exhibitorId: Int,
    private val staffId: Int,
    private val notes: String,
    private val deviceGuid: String?
) : SingleTransformer<Any, Any> {
  override fun apply(upstream: Single<Any>): SingleSource<Any> {
    // The item must be a String lead id, and the request's Single replaces it downstream.
    return upstream.concatMap { leadId: Any ->
      LeadRepositoryImpl.sendNotesRequest(
          repository,
          eventId,
          exhibitorId,
          staffId,
          notes,
          deviceGuid,
          leadId as String
      )
    }
  }

}
