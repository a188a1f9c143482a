package com.velnevio.mydefaultpname.janus

import android.content.Context

/** The container's database, over the application context. */
class JanusDatabase(val context: Context)
