package com.velnevio.mydefaultpname.config

/** How the session profile page shows a session. */
class SessionSettings {
    var showMbuildCodeOnSessionProfile: Boolean = false
    /**
     * Hex colours: white text on black unless the config sets others.
     */
    var sessionTypeForegroundColor: String = "#FFFFFF"
    var sessionTypeBackgroundColor: String = "#000000"
    var showSessionTrack: Boolean = false
    var showSessionType: Boolean = false
    var showSessionLocation: Boolean = false
    /** 1 shows the abstract on its own screen. */
    var sessionAbstractScreenDisplayMode: Int = 0
}
