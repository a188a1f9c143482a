package com.velnevio.mydefaultpname.network

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.StringUtils
import java.io.File

/** Where an event's downloaded files live: its folder, the kept replies of data types and the images. */
object EventFolder {
    /**
     * A null id gives the folder events/null, because the string template writes null.
     */
    @JvmStatic
    fun of(eventId: String?): File = File(EventScribeApplication.getAppContext().filesDir, "events/$eventId")

    /** The reply of a data type that has no table, as its downloader keeps it. */
    @JvmStatic
    fun keptFile(eventId: String?, typeId: Int): File = File(of(eventId), StringUtils.getDataTypeName(typeId) + ".json")

    /**
     * Only the last path segment is kept, so equal file names from different paths share one file.
     */
    @JvmStatic
    fun image(eventId: String?, name: String): File = File(of(eventId), "images/" + name.substringAfterLast('/'))
}
