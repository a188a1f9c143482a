/*
 * Combines a LeadEntity with country and pronoun lists into a LeadDetail, converting the entity
 * with transform() and reading the application's config info at the moment apply runs. The two
 * lists go to LeadDetail as received.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadDetail
import io.reactivex.rxjava3.functions.Function3

object LeadDetailFactory : Function3<LeadEntity, List<String>, List<String>, LeadDetail> {
    override fun apply(leadEntity: LeadEntity, countries: List<String>, pronouns: List<String>): LeadDetail {
        return LeadDetail(
            leadEntity.transform(),
            countries,
            pronouns,
            EventScribeApplication.getConfigInfo()
        )
    }
}
