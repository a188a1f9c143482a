/*
 * Checks that MainThreadExecutor.execute only queues the command. Nothing has run when execute
 * returns, and the command runs once, on the main looper's thread, when that looper is idled.
 */
package com.velnevio.mydefaultpname.mainthread

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainThreadExecutorTest {

    @Test
    fun runsCommandLaterOnTheMainLooper() {
        val ran = mutableListOf<Thread>()
        MainThreadExecutor.execute { ran += Thread.currentThread() }
        assertEquals(0, ran.size)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Looper.getMainLooper().thread), ran)
    }
}
