/*
 * Supplies the lead list screen's options menu to BaseMenuHelper: the lead_list menu resource,
 * always visible, with an empty title.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadlist

import android.view.Menu
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.menu.helper.BaseMenuHelper

/**
 * LeadListMenu
 *
 * Class to handle the options menu
 *
 */

class LeadListMenu constructor(conference: Conference) : BaseMenuHelper(conference) {

    override fun getMenuResId(): Int {
        return R.menu.lead_list
    }

    /**
     * Adds nothing beyond the base helper's own setup.
     */
    override fun configureMenu(menu: Menu) {
        super.configureMenu(menu)
    }

    override fun isMenuVisible(): Boolean {
        return true
    }
    override fun getMenuTitle(): String {
        return ""
    }
}
