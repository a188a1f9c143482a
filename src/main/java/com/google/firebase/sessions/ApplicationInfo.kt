package com.google.firebase.sessions

/**
 * Class containing application specific information
 */
internal data class ApplicationInfo(
    val appId: String,
    val deviceModel: String,
    val sessionSdkVersion: String,
    val osVersion: String,
    val logEnvironment: LogEnvironment,
    val androidAppInfo: AndroidApplicationInfo,
)
