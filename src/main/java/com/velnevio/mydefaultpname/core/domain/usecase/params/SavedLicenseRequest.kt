package com.velnevio.mydefaultpname.core.domain.usecase.params

/** Asks for the lead-retrieval licence saved on the device. */
class SavedLicenseRequest
