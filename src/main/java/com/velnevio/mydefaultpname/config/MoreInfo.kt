package com.velnevio.mydefaultpname.config

/** The config's "more info" menus, each found by its menu id. */
class MoreInfo : ArrayList<MoreInfoData>() {

    /**
     * If ids repeat, the first menu with that id wins; null when none has it.
     */
    fun getInfoForId(id: Int): MoreInfoData? = firstOrNull { it.id == id }

    /** The elements of menu id whose text contains filter (any case); all of them for "". */
    fun getAllElementsFiltered(filter: String, id: Int): List<MoreInfoElement> =
        getInfoForId(id)?.elements?.filter { filter.isEmpty() || it.text?.contains(filter, ignoreCase = true) == true }
            ?: emptyList()
}
