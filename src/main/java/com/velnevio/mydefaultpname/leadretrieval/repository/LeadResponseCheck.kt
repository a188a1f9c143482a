/*
 * Fails when the remote response reports status 0 or a lead id of zero or less, throwing an
 * Exception that carries the response message.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval.RemoteLeadEntity
import io.reactivex.rxjava3.functions.Action

class LeadResponseCheck(
    private val response: RemoteLeadEntity
) : Action {
  override fun run() {
    if (response.getStatus() == 0 || response.getLeadId() <= 0) throw Exception(response.getMessage())
  }

}
