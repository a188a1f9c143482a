package com.velnevio.mydefaultpname.presentations

import com.velnevio.mydefaultpname.conference.Conference

/**
 * The presentations of a query. [items] is a live view of the same list as rows: sorting either
 * view reorders both.
 */
class PresentationList(data: List<PresentationData>, private val conference: Conference) : ArrayList<Presentation>() {

    /**
     * Runs before items is initialised, so the plain ArrayList add is used.
     */
    init {
        data.forEach { add(Presentation(it, conference)) }
    }

    /**
     * Writes through this view wrap each row in a Presentation, so there is only one list to keep
     * in order.
     */
    val items: MutableList<PresentationData> = object : AbstractMutableList<PresentationData>() {
        override val size: Int get() = this@PresentationList.size
        override fun get(index: Int): PresentationData = this@PresentationList[index].presentationData
        override fun set(index: Int, element: PresentationData): PresentationData =
            this@PresentationList.set(index, Presentation(element, conference)).presentationData
        override fun add(index: Int, element: PresentationData) = this@PresentationList.add(index, Presentation(element, conference))
        override fun removeAt(index: Int): PresentationData = this@PresentationList.removeAt(index).presentationData
    }

    /** Adds the presentations of [other] that this list doesn't hold yet (by id). */
    fun merge(other: PresentationList) {
        // Rows with a null id, such as session rows, are always added; duplicates within [other]
        // aren't checked against each other.
        val ids = mapTo(HashSet()) { it.id }
        other.filterNot { it.id != null && it.id in ids }.forEach { add(it) }
    }
}
