package com.velnevio.mydefaultpname.leadretrieval.repository

import java.util.concurrent.Callable

/** The licence id a push was given, empty when it was given none. */
class LicenseIdCallable(private val licenseId: String?) : Callable<String> {
    /**
     * Never null: a missing licence id reads as "".
     */
    override fun call(): String = licenseId ?: ""
}
