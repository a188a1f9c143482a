package com.velnevio.mydefaultpname.contact

/**
 * A booth contact as its actions use it: who, how to reach them, and whether the account may
 * reach them through the contact actions (not for the event's boost team members).
 */
class ContactAction(
    val name: String,
    val email: String?,
    val phone: String?,
    val organization: String,
    val allowed: Boolean
)
