package com.velnevio.mydefaultpname.labels

/**
 * The event's screen labels, keyed by label number as the config delivers them
 * ({"6": "Location", ...}). A label the config lacks reads as "".
 */
class LabelProvider(private val labels: Map<String, String>?) {
    /**
     * The key is the number as text: label 6 is looked up under "6".
     */
    fun getLabel(id: Int): String = labels?.get(id.toString()) ?: ""
}
