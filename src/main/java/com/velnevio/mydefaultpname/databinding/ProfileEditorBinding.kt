/*
 * Inflates the profile editor layout once and looks up its eight views eagerly, while the binding
 * is constructed, so later reads are plain property reads.
 */
package com.velnevio.mydefaultpname.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.velnevio.HOPA.R

/** The views of the profile editor's layout (profile_editor.xml) that the screen uses. */
class ProfileEditorBinding private constructor(val root: LinearLayout) {
    val pageBackground: View = root.findViewById(R.id.page_background)
    val headerView: View = root.findViewById(R.id.header_view)
    val stepsText: TextView = root.findViewById(R.id.steps_text)
    val titleText: TextView = root.findViewById(R.id.title_text)
    val instructionsText: TextView = root.findViewById(R.id.instructions_text)
    val subpageContainer: LinearLayout = root.findViewById(R.id.subpage_container)
    val previousButton: Button = root.findViewById(R.id.previous_button)
    val nextButton: Button = root.findViewById(R.id.next_button)

    companion object {
        // The layout is inflated with no parent and not attached, so the caller must add root to a
        // view itself. A root that is not a LinearLayout throws ClassCastException, and an id
        // missing from the layout fails its non-null property during construction.
        fun inflate(inflater: LayoutInflater): ProfileEditorBinding =
            ProfileEditorBinding(inflater.inflate(R.layout.profile_editor, null, false) as LinearLayout)
    }
}
