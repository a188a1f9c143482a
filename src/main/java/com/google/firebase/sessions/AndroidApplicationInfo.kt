package com.google.firebase.sessions

/**
 * Class containing Android specific application information
 */
internal data class AndroidApplicationInfo(
    val packageName: String,
    val versionName: String,
    val appBuildVersion: String,
    val deviceManufacturer: String,
)
