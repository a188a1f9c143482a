package com.velnevio.mydefaultpname.attendees.profileEditor

import android.widget.CompoundButton

/** A check box of a CHECKBOXES subpage: checking adds its key to the id list, unchecking removes it. */
class SubpageCheckListener(
    private val subpage: ProfileEditorData.Subpage,
    ids: List<Any>?,
    private val key: Int,
    private val activity: ProfileEditorActivity
) : CompoundButton.OnCheckedChangeListener {
    /**
     * The cast makes no copy: checks change the caller's list itself, which must be mutable.
     */
    @Suppress("UNCHECKED_CAST")
    private val ids = ids as MutableList<String>?

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val id = key.toString()
        if (isChecked) {
            // The contains check keeps a key from being added twice; with no list, nothing is
            // stored.
            if (ids?.contains(id) == false) ids.add(id)
        } else {
            ids?.remove(id)
        }
    }
}
