package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import io.reactivex.rxjava3.functions.Function

/** Puts the scan date and, when known, the server lead id on a scanned lead. */
class ScanLeadSource(
    private val dateScanned: String,
    private val leadId: String?
) : Function<Any, Any> {
    override fun apply(entity: Any): Any {
        // The entity must be a LeadEntity or the cast throws ClassCastException.
        val leadEntity = entity as LeadEntity
        leadEntity.dateScanned = dateScanned
        // A null leadId keeps the id the entity already has.
        if (leadId != null) {
            leadEntity.leadId = leadId
        }
        return leadEntity
    }
}
