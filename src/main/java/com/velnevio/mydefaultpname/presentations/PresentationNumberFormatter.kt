package com.velnevio.mydefaultpname.presentations

import java.util.IllegalFormatException

/**
 * Shows a presentation number through the config's format (a String.format pattern with one %s,
 * e.g. "Abstract %s"); with numbers turned off in the config nothing is shown.
 */
class PresentationNumberFormatter(private val format: String?, private val enabled: Boolean?) {
    fun format(number: String?): String = when {
        // A null [enabled] counts as off.
        enabled != true || number.isNullOrBlank() -> ""
        format.isNullOrBlank() -> number
        else -> try {
            // E.g. "Abstract %s" with "12" gives "Abstract 12".
            String.format(format, number)
        } catch (e: IllegalFormatException) {
            // A malformed pattern shows the bare number.
            number
        }
    }
}
