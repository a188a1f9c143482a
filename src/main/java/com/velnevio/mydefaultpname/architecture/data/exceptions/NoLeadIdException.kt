package com.velnevio.mydefaultpname.architecture.data.exceptions

/** The lead has no server lead id yet (it was scanned but not registered with the server). */
class NoLeadIdException : Exception()
