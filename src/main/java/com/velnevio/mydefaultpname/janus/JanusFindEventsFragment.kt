package com.velnevio.mydefaultpname.janus

import com.velnevio.mydefaultpname.base.DagBaseFragment

/** The container's event search, injected with the shared container helper. */
class JanusFindEventsFragment : DagBaseFragment() {
    /**
     * Set by JanusMembersInjector; a read before then throws.
     */
    lateinit var janusHelper: JanusHelper
}
