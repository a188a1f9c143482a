package com.velnevio.mydefaultpname.janus.apps

import com.velnevio.mydefaultpname.janus.JanusJson

/** The event list of one client as the server sends it: the container's settings and its apps. */
class JanusEventList {
    var clientID: String? = null
    var container: JanusJson? = null
    /**
     * A reply without an apps field keeps this empty list.
     */
    var apps: List<JanusAppData> = emptyList()
}
