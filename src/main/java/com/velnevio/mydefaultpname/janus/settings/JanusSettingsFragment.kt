package com.velnevio.mydefaultpname.janus.settings

import com.velnevio.mydefaultpname.base.DagBaseFragment
import com.velnevio.mydefaultpname.janus.JanusHelper

/** The container's settings, injected with the shared container helper. */
class JanusSettingsFragment : DagBaseFragment() {
    /**
     * Set by JanusSettingsFragmentInjector; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var janusHelper: JanusHelper
}
