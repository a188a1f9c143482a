package com.velnevio.mydefaultpname.architecture.data.exceptions

/** No network connection is available for a lead request. */
class NoInternetException : Exception()
