package com.velnevio.mydefaultpname.attendees.profileEditor

import android.view.MotionEvent
import android.view.View
import com.velnevio.mydefaultpname.config.ribbons.Ribbon

/** A touch on a ribbon selector: the activity narrows its list to the ribbons not picked elsewhere. */
class RibbonTouchListener(
    private val ribbons: List<Ribbon>,
    private val adapter: RibbonAdapter,
    private val activity: ProfileEditorActivity
) : View.OnTouchListener {
    /**
     * The activity's result is returned as is; true consumes the touch, so the spinner does not
     * open by itself.
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean =
        ProfileEditorActivity.onRibbonSpinnerTouch(ribbons, adapter, activity, view, event)
}
