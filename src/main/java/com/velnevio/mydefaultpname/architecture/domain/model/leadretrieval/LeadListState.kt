package com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval

import com.velnevio.mydefaultpname.recycler.SectionHeader

/**
 * The lead list as the list screen shows it: the leads in order, their sections (one per first
 * letter of the sort key) with the side-index entries, the sort or filter key the list was built by
 * and the categories the footer offers (key to label).
 */
class LeadListState(
    val leads: List<Lead>,
    val sections: List<SectionHeader>,
    val sideIndexEntries: List<SectionHeader>,
    val selectedCategory: String,
    val categories: Map<String, String>
)
