package com.velnevio.mydefaultpname.janus

import android.content.Context

/** The container's preferences, over the application context. */
class JanusPreferences(val context: Context)
