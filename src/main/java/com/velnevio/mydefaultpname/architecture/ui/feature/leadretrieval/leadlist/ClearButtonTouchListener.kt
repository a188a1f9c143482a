/*
 * Clears the search field when a finger lifts over the icon drawn at its right end;
 * SearchTextWatcher attaches this listener only while that close icon is set.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadlist

import android.view.MotionEvent
import android.view.View

/*
ClearButtonTouchListener

Class to handle touches to clear button in search bar
*/
class ClearButtonTouchListener(
    private val activity: LeadListActivity
) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event!!.action == MotionEvent.ACTION_UP) {
            var editTextRight = activity.edtSearch.right
            // compoundDrawables is ordered left, top, right, bottom, so index 2 is the close icon;
            // with right 500 and an icon 48 wide, a lift at 452 or beyond clears.
            editTextRight -= activity.edtSearch.compoundDrawables[2].bounds.width()
            if (event.rawX >= editTextRight) {
                activity.edtSearch.editableText.clear()
                return true

            }
        }
        return false
    }
}
