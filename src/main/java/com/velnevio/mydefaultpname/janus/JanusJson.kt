package com.velnevio.mydefaultpname.janus

import android.graphics.Color
import com.google.gson.annotations.SerializedName
import com.velnevio.mydefaultpname.StringUtils

/** The container's own settings of the event list: its type and the picker's background colour. */
class JanusJson {
    /**
     * Kept when the stored JSON has no type.
     */
    var type: Int = 2
    @SerializedName("backgroundColor") private var background: String? = null

    /**
     * White is the fallback given to parseColor.
     */
    fun getBackgroundColor(): Int = StringUtils.parseColor(background, Color.WHITE)
}
