/*
 * Returns the tags of a LeadEntity's transformed Lead, or an empty string when they are null or
 * empty. When tags exist, transform runs twice.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity
import io.reactivex.rxjava3.functions.Function

object LeadTagsSelector : Function<Any, String> {
  override fun apply(item: Any): String {
    val entity = item as LeadEntity
    val tags = entity.transform()
        .getTags()
    return if (tags.isNullOrEmpty()) "" else entity.transform()
        .getTags()!!
  }

}
