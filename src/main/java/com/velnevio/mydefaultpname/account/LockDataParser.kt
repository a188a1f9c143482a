package com.velnevio.mydefaultpname.account

/** The account's lock string: the account is locked unless it is empty, "0" or "false". */
class LockDataParser(val lockData: String?) {
    fun hasLock(): Boolean {
        // Null is no lock. Spaces around the value are ignored, so " 0 " and "FALSE" are no lock.
        val value = lockData?.trim() ?: return false
        return value.isNotEmpty() && value != "0" && !value.equals("false", ignoreCase = true)
    }
}
