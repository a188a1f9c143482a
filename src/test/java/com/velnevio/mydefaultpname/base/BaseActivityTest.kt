/*
 * Checks what BaseActivity adds to a screen's life: its setupActionBar and setupSearch hooks run
 * after the subclass's onCreate, and a screen with @Subscribe methods is registered with the
 * default EventBus from create until destroy. SubscribingScreen records each hook and each String
 * event in steps.
 */
package com.velnevio.mydefaultpname.base

import android.os.Bundle
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    class SubscribingScreen : BaseActivity() {
        val steps = mutableListOf<String>()

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            steps += "onCreate"
        }

        override fun setupActionBar() {
            steps += "setupActionBar"
        }

        override fun setupSearch() {
            steps += "setupSearch"
        }

        @Subscribe
        fun onEvent(message: String) {
            steps += message
        }
    }

    class PlainScreen : BaseActivity()

    @Test
    fun hooksRunAfterTheScreensOnCreateInOrder() {
        val screen = Robolectric.buildActivity(SubscribingScreen::class.java).setup().get()
        assertEquals(listOf("onCreate", "setupActionBar", "setupSearch"), screen.steps)
    }

    @Test
    fun screenReceivesEventsFromCreateToDestroy() {
        // Only create runs here, so an event posted now lands before the hooks, which run in a
        // later lifecycle step.
        val controller = Robolectric.buildActivity(SubscribingScreen::class.java).create()
        val screen = controller.get()
        assertTrue(EventBus.getDefault().isRegistered(screen))
        EventBus.getDefault().post("hello")
        controller.start().resume().pause().stop().destroy()
        assertFalse(EventBus.getDefault().isRegistered(screen))
        // After destroy the screen is off the bus, so after never reaches steps.
        EventBus.getDefault().post("after")
        assertEquals(listOf("onCreate", "hello", "setupActionBar", "setupSearch"), screen.steps)
    }

    @Test
    fun screenWithoutSubscribersIsNotRegistered() {
        // PlainScreen has no @Subscribe methods, so it stays off the bus.
        val controller = Robolectric.buildActivity(PlainScreen::class.java).setup()
        assertFalse(EventBus.getDefault().isRegistered(controller.get()))
        controller.destroy()
    }
}
