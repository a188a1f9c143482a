package com.velnevio.mydefaultpname.presentations

import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.config.ConfigInfo

/**
 * Narrowing a list of presentation rows: by build code, and to what the account may see.
 */
object PresentationFilters {
    /** The rows whose build code is one of [codes]. */
    @JvmStatic
    fun filterByBcf(items: List<PresentationData>, codes: List<String>): MutableList<PresentationData> =
        items.filterTo(ArrayList()) { it.buildCodeFilter in codes }

    /**
     * The rows the account may see: a row tagged with one of the config's private build codes is
     * left out unless the account holds one of those codes; rows without a build code are kept.
     */
    @JvmStatic
    fun filterVisible(items: List<PresentationData>?, config: ConfigInfo, account: AccountDetails?): MutableList<PresentationData> {
        val privateCodes = config.privateBuildCode.toList()
        // Holding any one private code unlocks every private row, e.g. private codes P1 and P2,
        // account holds P2: rows tagged P1 are visible too.
        val granted = account?.privateBuildCodes.orEmpty().any { it in privateCodes }
        // Rows with no build code or a non-private code are always kept.
        return items.orEmpty().filterTo(ArrayList()) { it.buildCodeFilter == null || granted || it.buildCodeFilter !in privateCodes }
    }
}
