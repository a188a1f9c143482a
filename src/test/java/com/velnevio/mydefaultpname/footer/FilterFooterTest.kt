/*
 * Tests the segmented footers built by FilterFooter.Builder and RadioFooter.Builder. Each test
 * configures a builder, builds it, and then either fills a given RadioGroup through populate or
 * lets show insert the footer into a parent. It then reads back the resulting RadioButtons:
 * labels, checked state, minimum or layout widths, and tags. A single shared listener appends the
 * tag of each newly checked button to `checked`, so that list shows which entry keys the footer
 * reported, and in what order. Entries are passed as linkedMapOf so the button order follows
 * insertion order.
 */
package com.velnevio.mydefaultpname.footer

import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.velnevio.HOPA.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The segmented footers as the list screens build them. */
@RunWith(RobolectricTestRunner::class)
class FilterFooterTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a freshly set-up activity, an
     * empty `checked` list and its own listener.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val checked = mutableListOf<String>()
    /**
     * The listener casts the checked view's tag to String. The footers must therefore tag every
     * button with its entry key, or the cast throws.
     */
    private val listener = RadioGroup.OnCheckedChangeListener { group, id -> checked += group.findViewById<View>(id).tag as String }

    /**
     * The cast assumes every child of the group is a RadioButton.
     */
    private fun buttons(group: RadioGroup) = (0 until group.childCount).map { group.getChildAt(it) as RadioButton }

    @Test
    fun dayFooterAsPresentationSearchBuildsItChecksTheSelectedDayAndReportsChanges() {
        val footer = RelativeLayout(activity)
        val group = RadioGroup(activity)
        val builder = FilterFooter.Builder(activity)
        builder.setSdkVersion(2)
        builder.setTextColor("#FFFFFF")
        // The background is not a parseable colour. The test still expects build and populate to
        // finish and the buttons to come out as asserted.
        builder.setBackgroundColor("not a colour")
        // The selection is matched by key, not label: "Tue" checks the button labelled "Tuesday".
        builder.setSelectedKey("Tue")
        builder.setOnCheckedChangeListener(listener)
        // Keys become tags and values become the button labels.
        builder.setEntries(linkedMapOf("Mon" to "Mon", "Tue" to "Tuesday", "Wednesday, May 3" to "Wednesday, May 3"))
        builder.build().populate(footer, group)

        val b = buttons(group)
        assertEquals(listOf("Mon", "Tuesday", "Wednesday, May 3"), b.map { it.text.toString() })
        assertEquals(listOf(false, true, false), b.map { it.isChecked })
        val width = activity.resources.getDimension(R.dimen.footer_txt_width)
        // The expected minimum widths differ per label. With a dimension of 100 px they would be
        // 67, 100 and 145, each truncated by toInt.
        assertEquals(listOf((width * 0.67).toInt(), width.toInt(), (width * 1.45).toInt()), b.map { it.minWidth })
        b[2].performClick()
        // Only the click is recorded. The check of "Tue" made while building produced no entry,
        // even though the listener was already set.
        assertEquals(listOf("Wednesday, May 3"), checked)
    }

    @Test
    fun showPinsTheFooterUnderTheAnchorAndAnEmptyKeyGetsNoButton() {
        val parent = RelativeLayout(activity)
        val anchor = View(activity)
        // The anchor fills the parent (-1 is MATCH_PARENT). show is expected to add the footer
        // after it as the parent's second child.
        parent.addView(anchor, RelativeLayout.LayoutParams(-1, -1))
        FilterFooter.Builder(activity).setParent(parent).setAnchorView(anchor).setOnCheckedChangeListener(listener)
            .setEntries(linkedMapOf("a" to "All", "" to "Stop", "c" to "Never")).build().show()

        val footer = parent.getChildAt(1)
        val rules = (footer.layoutParams as RelativeLayout.LayoutParams).rules
        // The footer is pinned to the parent's bottom, and the anchor is given an ABOVE rule
        // naming the footer's id.
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM])
        assertEquals(footer.id, (anchor.layoutParams as RelativeLayout.LayoutParams).rules[RelativeLayout.ABOVE])
        val group = footer.findViewById<RadioGroup>(R.id.footer_filter_group)
        // The entry with the empty key gets no button, so only two labels remain.
        assertEquals(listOf("All", "Never"), buttons(group).map { it.text.toString() })
        // No selected key was set, so the first button starts checked.
        assertTrue(buttons(group)[0].isChecked)
        buttons(group)[1].performClick()
        // The second button is the "c" entry, because the skipped empty key left no gap.
        assertEquals(listOf("c"), checked)
    }

    @Test
    fun radioFooterSkipsAnEmptyKeyChecksTheFirstAndEqualizesWidthsAfterLayout() {
        val group = RadioGroup(activity)
        // The group is given to the activity as its content view, so it sits in a window for the
        // measure and layout below.
        activity.setContentView(group)
        RadioFooter.Builder(activity).setSdkVersion(1).setOnCheckedChangeListener(listener)
            .setEntries(linkedMapOf("s" to "Short", "" to "Blank", "l" to "A much longer label")).build().populate(RelativeLayout(activity), group)
        val b = buttons(group)
        assertTrue(b[0].isChecked)
        assertFalse(b[1].isChecked)
        // The empty-key entry was skipped, so the second button carries "l".
        assertEquals(listOf("s", "l"), b.map { it.tag })

        // Measuring with AT_MOST 2000 by 200 and laying out gives each button its natural width.
        // `widest` is read before any equalizing has run.
        group.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST))
        group.layout(0, 0, group.measuredWidth, group.measuredHeight)
        val widest = b.maxOf { it.width }
        // The width equalizing is checked only after 400 ms of main-looper time has run, so it may
        // happen in work queued after layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // Both buttons' layout widths now equal the widest measured width.
        assertEquals(listOf(widest, widest), b.map { (it.layoutParams as RadioGroup.LayoutParams).width })
        b[1].performClick()
        assertEquals(listOf("l"), checked)
    }
}
