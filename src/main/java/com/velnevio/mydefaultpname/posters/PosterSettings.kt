/*
 * Holds the poster list's colour strings from the event settings and turns each into a colour int
 * through StringUtils.parseColor, with its own fallback per getter.
 */
package com.velnevio.mydefaultpname.posters

import android.graphics.Color
import com.velnevio.mydefaultpname.StringUtils

/** Colours (hex in the event settings JSON) of the poster list. */
class PosterSettings {
    private var backgroundColor: String? = null
    private var foregroundColor: String? = null
    private var headerBackgroundColor: String? = null
    private var headerTextColor: String? = null
    private var cellTextColor: String? = null
    private var audioLabelColor: String? = null
    private var indexForegroundColor: String? = null
    private var indexBackgroundColor: String? = null

    /**
     * The fallbacks are white for the background and index background, light grey for the header
     * background, and black for the rest.
     */
    fun getBackgroundColor() = color(backgroundColor, Color.WHITE)
    fun getForegroundColor() = color(foregroundColor, Color.BLACK)
    fun getHeaderBackgroundColor() = color(headerBackgroundColor, Color.LTGRAY)
    fun getHeaderTextColor() = color(headerTextColor, Color.BLACK)
    fun getCellTextColor() = color(cellTextColor, Color.BLACK)
    fun getAudioLabelColor() = color(audioLabelColor, Color.BLACK)
    fun getIndexForegroundColor() = color(indexForegroundColor, Color.BLACK)
    fun getIndexBackgroundColor() = color(indexBackgroundColor, Color.WHITE)

    /**
     * Every getter goes through here, so a change to how a hex string is read changes each colour
     * of the list.
     */
    private fun color(hex: String?, default: Int): Int = StringUtils.parseColor(hex, default)
}
