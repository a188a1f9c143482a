package com.velnevio.mydefaultpname.core.domain.usecase.params

/** The request of the use cases that work on the current account's stored licence and leads. */
class SavedLicenseRequest
