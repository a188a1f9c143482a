package com.velnevio.mydefaultpname.sessions

/**
 * The sessions by day of the presentations menu's super-session item: only rows with a super-session
 * label, sectioned by that label, whatever the event's config says.
 */
class SuperSessionBrowseByDateWithFilterActivity : SessionBrowseByDateWithFilterActivity() {
    /**
     * This is the only difference from the base screen: it forces the super-session mode.
     */
    override fun showsSuperSessions(): Boolean = true
}
