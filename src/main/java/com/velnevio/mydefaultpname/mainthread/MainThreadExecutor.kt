/*
 * Executor that runs each submitted Runnable later on the main thread by posting it to the main
 * Looper.
 */
package com.velnevio.mydefaultpname.mainthread

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

object MainThreadExecutor : Executor {

    private val handler = Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
