/*
 * Permission callback for the loading activity. Both outcomes call loadContainer, and a denial
 * first shows a long toast with the storage-denied message.
 */
package com.velnevio.mydefaultpname

import android.widget.Toast
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.permissions.PermissionCallback

internal class StoragePermissionCallback(private val activity: ContainerLoadActivity) : PermissionCallback {

    override fun getRequestCode(): Int {
        // Request code 3 tags this permission request.
        return 3
    }

    override fun onPermissionGranted() {
        ContainerLoadActivity.loadContainer(activity)
    }

    override fun onPermissionDenied() {
        Toast.makeText(activity, activity.getString(R.string.storage_denied), Toast.LENGTH_LONG).show()
        ContainerLoadActivity.loadContainer(activity)
    }
}
