/*
 * Converts one remote lead record into a LeadEntity tagged with the constructor's event and client
 * ids and marked as synced.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval.LeadListResponse
import io.reactivex.rxjava3.functions.Function

class LeadDataToEntityMapper(
    private val eventId: String,
    private val clientId: String
) : Function<Any?, LeadEntity> {
  override fun apply(leadData: Any?): LeadEntity {
    val leadEntity = (leadData as LeadListResponse.LeadData?)?.toEntity()
    leadEntity?.setEventId(eventId)
    leadEntity?.setClientId(clientId)
    leadEntity?.setSync(true)
    // A null input, or a null toEntity result, skips the setters and throws here.
    return leadEntity!!
  }

}
