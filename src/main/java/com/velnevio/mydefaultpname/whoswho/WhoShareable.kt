/*
 * Turns a WhoSession's person into share text: getSubject gives the name, and getText reuses that
 * name as the first of its lines.
 */
package com.velnevio.mydefaultpname.whoswho

import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.sharing.Shareable

/** What sharing a who's-who person sends: their name, and position, organisation and place. */
class WhoShareable(private val whoSession: WhoSession) : Shareable {
    override fun getSubject(): String = listOfNotNull(whoSession.whoData.whoFN, whoSession.whoData.whoLN)
        .filter { it.isNotBlank() }.joinToString(" ")

    override fun getText(): String {
        val who = whoSession.whoData
        // Null or blank parts are dropped before joining, so a person with no name still shares
        // the remaining lines.
        return listOfNotNull(getSubject(), who.whoPO, who.whoORG, StringUtils.formatCityState(who.whoCity, who.whoST))
            .filter { it.isNotBlank() }.joinToString("\n")
    }
}
