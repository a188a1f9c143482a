/*
 * On click, appends a readable timestamp line to a note EditText. The line is built from the month
 * name, the day with an English ordinal suffix, the year, the 12-hour time and the short time-zone
 * name, all in the default locale and zone. Existing non-blank text is kept above the new line,
 * and the cursor then moves to the end so typing continues after the stamp.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile

import android.view.View
import android.widget.EditText
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import timber.log.Timber

class NoteTimestampClickListener(private val activity: LeadProfileActivity,
                                 private val editText: EditText): View.OnClickListener {
    override fun onClick(view: View) {
        with(editText) {
            // Captured before setText, because the new content is built from it.
            val oldText = this.text

            val date = Calendar.getInstance().time
            val monthFormat = SimpleDateFormat("MMMM", Locale.getDefault())
            val dayOfMonthFormat = SimpleDateFormat("d", Locale.getDefault())
            val yearFormat = SimpleDateFormat("yyyy", Locale.getDefault())
            val timeFormat = SimpleDateFormat("h:mm a", Locale.getDefault())

            val tz = TimeZone.getDefault()
            // Passing false asks for the standard-time abbreviation even while daylight time
            // applies.
            val shortTimezone = tz.getDisplayName(false, TimeZone.SHORT)

            val dayOfMonth = dayOfMonthFormat.format(date)
            var suffix = ""
            // Days 11–13 take "th", and others follow the last digit, so 1 → st, 22 → nd, 23 → rd
            // and 12 → th; an out-of-range value is only logged and leaves the suffix empty.
            dayOfMonth.toInt().let {
                when (it) {
                    in 1..31 -> when (it) {
                        in 11..13 -> suffix = "th"
                        else -> suffix = when (it % 10) {
                            1 -> "st"
                            2 -> "nd"
                            3 -> "rd"
                            else -> "th"
                        }
                    }
                    else -> Timber.d("illegal day of month: $it")
                }
            }

            // TODO: i18n
            val month = monthFormat.format(date)
            val year = yearFormat.format(date)
            val time = timeFormat.format(date)

            // Whitespace-only text is replaced rather than kept, and each stamp ends with a
            // newline.
            editText.setText(
                    if (oldText.trim().isNotEmpty()) {
                        "$oldText\n" +
                                "$month $dayOfMonth$suffix $year" +
                                " at $time " +
                                "$shortTimezone\n"
                    } else {
                        "$month $dayOfMonth$suffix $year" +
                                " at $time " +
                                "$shortTimezone\n"
                    }
            )

            editText.invalidate()
            editText.setSelection(editText.text.length)
        }
    }
}
