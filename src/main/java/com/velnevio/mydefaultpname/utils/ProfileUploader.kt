package com.velnevio.mydefaultpname.utils

import com.velnevio.mydefaultpname.EventScribeApplication
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** Posts forms to the event's server through the app's HTTP client. */
object ProfileUploader {
    /** POSTs the url-encoded form body and returns the reply's text (empty when it has none). */
    @JvmStatic
    fun post(url: String, formBody: String): String {
        val request = Request.Builder().url(url)
            .post(formBody.toRequestBody("application/x-www-form-urlencoded".toMediaType())).build()
        EventScribeApplication.getHttpClient().newCall(request).execute().use { return it.body?.string() ?: "" }
    }
}
