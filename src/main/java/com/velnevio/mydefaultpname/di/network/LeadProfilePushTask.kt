/*
 * Packs one profile upload into a Callable, whose call() hands the stored url, field map, optional
 * photo bytes and file type to ProfileUploader.upload and returns its Boolean.
 */
package com.velnevio.mydefaultpname.di.network

import com.velnevio.mydefaultpname.utils.ProfileUploader
import java.util.concurrent.Callable

class LeadProfilePushTask(
    private val url: String,
    private val profileData: HashMap<String, String?>,
    private val bytes: ByteArray?,
    private val fileType: Int
) : Callable<Boolean> {
    override fun call(): Boolean {
        return ProfileUploader.upload(url, profileData, bytes, fileType)
    }
}
