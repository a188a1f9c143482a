package com.velnevio.mydefaultpname.config

/** Attendee-boost settings: the roles (comma-separated) that count as team members. */
class BoostSettings {
    /**
     * Example: "a,b" names two roles.
     */
    var boostTeamMemberRoles: String? = null
}
