package com.velnevio.mydefaultpname.permissions

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.velnevio.mydefaultpname.base.BaseActivity

/**
 * Asks for the storage permission: granted at once when the app already holds it, otherwise the
 * system dialog is shown and the activity hands the answer back through [onResult].
 */
class PermissionRequester private constructor(
    private val activity: BaseActivity,
    private val callback: PermissionCallback
) {

    fun request() {
        // Only permissions not yet held are asked for, so the dialog never repeats a granted one.
        val missing = PERMISSIONS.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            callback.onPermissionGranted()
        } else {
            // The activity keeps this requester because the system delivers the answer to the
            // activity, which passes it to onResult.
            activity.permissionRequester = this
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), callback.getRequestCode())
        }
    }

    /** Returns false when the answer belongs to another request. */
    fun onResult(requestCode: Int, grantResults: IntArray): Boolean {
        if (requestCode != callback.getRequestCode()) {
            return false
        }
        // An empty result, as when the request is interrupted, counts as denied.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            callback.onPermissionGranted()
        } else {
            callback.onPermissionDenied()
        }
        return true
    }

    companion object {
        private val PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        @JvmStatic
        fun create(activity: BaseActivity, callback: PermissionCallback): PermissionRequester =
            PermissionRequester(activity, callback)
    }
}
