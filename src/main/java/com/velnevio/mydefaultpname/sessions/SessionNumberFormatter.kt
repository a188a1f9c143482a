package com.velnevio.mydefaultpname.sessions

import java.util.IllegalFormatException

/**
 * Shows a session's number with its name through the config's format (a String.format pattern
 * taking the number, then the name, e.g. "%s: %s"); without a usable format, "number name".
 */
class SessionNumberFormatter(private val format: String?) {
    fun format(number: String?, name: String?): String {
        // For example, number "12" with a blank name gives "12"; both blank give "".
        val fallback = listOf(number, name).filter { !it.isNullOrBlank() }.joinToString(" ")
        if (format.isNullOrBlank()) return fallback
        return try {
            // Nulls become "" so the output never shows "null"; a pattern needing more than two
            // arguments throws and falls back.
            String.format(format, number ?: "", name ?: "")
        } catch (e: IllegalFormatException) {
            fallback
        }
    }
}
