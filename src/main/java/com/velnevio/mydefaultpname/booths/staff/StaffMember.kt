package com.velnevio.mydefaultpname.booths.staff

/**
 * One of a booth's staff, as the booth's "staff" JSON lists them.
 */
class StaffMember(
    var firstName: String = "",
    var lastName: String = "",
    var title: String = "",
    var photoUrl: String? = null
)
