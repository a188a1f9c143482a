/*
 * Handles touches on index-letter views: it reads the touched view's text, finds the SectionHeader
 * titles equal to it and scrolls the lead list so that the section's position sits at the top,
 * with offset 0.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadlist

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.velnevio.mydefaultpname.recycler.SectionHeader

/*
Scrolls the lead list to the section whose title matches the touched index letter
*/
class SectionJumpTouchListener(
    private val activity: LeadListActivity,
    private val sections: List<SectionHeader>
) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // v must be a TextView, and its text must equal the title exactly, case included.
        val letter = (v as TextView).text.toString()

        val size = sections.size
        // Every match is scrolled to in turn, so with duplicate titles the last one wins;
        // returning true consumes each touch event even when no section matches.
        for (i in 0 until size) {
            val section = sections[i]
            if (section.title == letter) {
                val manager =
                    activity.leadListView.layoutManager as LinearLayoutManager
                manager.scrollToPositionWithOffset(section.position, 0)
            }
        }
        return true
    }
}
