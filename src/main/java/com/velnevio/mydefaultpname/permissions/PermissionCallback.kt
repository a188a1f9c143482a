package com.velnevio.mydefaultpname.permissions

/**
 * Outcome of a runtime permission request made through [PermissionRequester]; the request code
 * tells the answers of several requests apart.
 */
interface PermissionCallback {

    /**
     * Must return the same value on every call, because the answer is matched to its request by
     * it.
     */
    fun getRequestCode(): Int

    fun onPermissionGranted()

    fun onPermissionDenied()
}
