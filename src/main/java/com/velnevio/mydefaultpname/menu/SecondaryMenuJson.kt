package com.velnevio.mydefaultpname.menu

/** A screen's menu as the event config gives it (Gson): its buttons, each with an optional popup. */
class SecondaryMenuJson {
    /**
     * Defaults to empty so a menu without hsMenuBtns shows no buttons instead of failing.
     */
    var hsMenuBtns: MutableList<Button> = mutableListOf()

    /** A menu button; popUpStyle 1 opens a popup with popUpTitle and popUpBody when tapped. */
    class Button {
        var accessibilityLabel: String? = null
        var popUpStyle: Int = 0
        var popUpTitle: String? = null
        var popUpBody: String? = null
    }
}
