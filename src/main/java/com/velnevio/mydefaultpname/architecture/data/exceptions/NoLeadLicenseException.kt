package com.velnevio.mydefaultpname.architecture.data.exceptions

/** No lead-retrieval licence is stored for the current event, client and account. */
class NoLeadLicenseException : Exception()
