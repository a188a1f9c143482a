package com.velnevio.mydefaultpname.utils

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object FileUtils {

    /** The file path behind a file or media-store URI; null when the URI names no readable file. */
    @JvmStatic
    fun getPath(context: Context, uri: Uri?): String? {
        // A file URI holds its path. Other URIs ask the resolver's DATA column, giving null when
        // there is no row.
        if (uri == null) return null
        if ("file" == uri.scheme) return uri.path
        return context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        }
    }
}
