/*
 * Sets a JanusSettingsFragment's lateinit helper, which must happen before the fragment reads it.
 */
package com.velnevio.mydefaultpname.janus.settings

import com.velnevio.mydefaultpname.janus.JanusHelper

object JanusSettingsFragmentInjector {
    fun injectJanusHelper(fragment: JanusSettingsFragment, helper: JanusHelper) {
        fragment.janusHelper = helper
    }
}
