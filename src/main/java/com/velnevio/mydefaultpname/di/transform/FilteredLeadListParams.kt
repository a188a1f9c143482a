/*
 * Carries a lead list, field name and match text to GetFilteredLeadListUseCase.
 */
package com.velnevio.mydefaultpname.di.transform

import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead

class FilteredLeadListParams(val leadList: List<Lead>, val filterBy: String, val filterText: String)
