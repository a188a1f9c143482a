package com.velnevio.mydefaultpname.tiles

import android.app.Activity
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.MoreInfoElement
import com.velnevio.mydefaultpname.navigation.EventLog

/**
 * Opens what a tile points to: its text is a menu id (the menu of that id) or a web address (the
 * app's web page). Each launch is recorded as a tap of that tile.
 */
class TileFactory(
    private val activity: Activity,
    private val conference: TileConference,
    private val accountDetails: AccountDetails?,
    private val analytics: TileAnalytics,
    private val config: ConfigInfo?
) {
    fun launch(element: MoreInfoElement) {
        // A tile with no text opens nothing and is not recorded; surrounding whitespace is trimmed
        // first.
        val target = element.text?.trim() ?: return
        analytics.tileTapped(target)
        // Only a whole integer such as "42" opens a menu; "42a" or an address goes to the web
        // page.
        val menuId = target.toIntOrNull()
        if (menuId != null) {
            EventLog.showMenu(activity, menuId, null)
        } else {
            EventLog.openUrl(activity, target)
        }
    }
}
