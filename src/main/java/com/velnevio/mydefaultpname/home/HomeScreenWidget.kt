package com.velnevio.mydefaultpname.home

import java.io.Serializable

/**
 * One tile of a home-screen grid: its label and image (a file of the event's images), what it
 * opens (a menu id or a web address), its row of the grid and how many columns it spans there.
 */
class HomeScreenWidget : Serializable {
    /**
     * Stored serialized inside HomeScreenGrid rows, so renaming or retyping fields can leave
     * stored grids unreadable.
     */
    var title: String? = null
    var image: String? = null
    var link: String? = null
    var row: Int = 0
    var span: Int = 1
}
