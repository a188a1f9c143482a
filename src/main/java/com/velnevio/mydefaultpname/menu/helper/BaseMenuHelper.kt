package com.velnevio.mydefaultpname.menu.helper

import android.view.Menu
import com.velnevio.mydefaultpname.conference.Conference

/**
 * A screen's options menu of the event: the menu resource the screen inflates, the title the screen
 * shows with it, and whether its items are shown.
 */
abstract class BaseMenuHelper(protected val conference: Conference?) {

    /**
     * The menu resource the screen inflates before configureMenu() runs on it.
     */
    abstract fun getMenuResId(): Int

    /** Shows or hides the inflated menu's items as isMenuVisible says. */
    open fun configureMenu(menu: Menu) {
        // All items are shown or hidden together; isMenuVisible() is asked once per item.
        for (i in 0 until menu.size()) {
            menu.getItem(i).isVisible = isMenuVisible()
        }
    }

    abstract fun isMenuVisible(): Boolean

    abstract fun getMenuTitle(): String
}
