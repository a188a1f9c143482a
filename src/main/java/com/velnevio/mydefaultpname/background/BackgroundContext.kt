package com.velnevio.mydefaultpname.background

import android.content.Context
import com.velnevio.mydefaultpname.config.ConfigInfo

/** What the background tasks of one event share: the app context, the log store and the event's config. */
class BackgroundContext(val context: Context, val logStore: BackgroundLogStore, val configInfo: ConfigInfo)
