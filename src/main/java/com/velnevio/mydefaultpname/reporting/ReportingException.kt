package com.velnevio.mydefaultpname.reporting

/** A fault worth reporting: a request the app can't serve. */
class ReportingException(message: String) : Exception(message)
