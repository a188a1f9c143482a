/*
 * Drives one full start of the app and then a second one, printing what each screen shows rather
 * than asserting much. start replaces the RxJava schedulers, starts the StandInServer, points the
 * host override at it and registers for EventBus. It then runs launchSplash, openContainer,
 * tapEvent and intoEvent in that order, each taking the intent the previous screen started. The
 * main looper is paused, so nothing posted runs until idle() is called, and the splash's timer
 * fires only when clock is advanced. All of these hooks are undone in finally.
 */
package com.velnevio.mydefaultpname

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.container.ContainerEvent
import com.velnevio.mydefaultpname.di.OkHttpClientFactory
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.janus.apps.JanusMyAppsSearchFragment2
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter
import com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService
import com.velnevio.standin.StandInServer
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/**
 * Starts the app the way Android does (the manifest's MAIN/LAUNCHER activity) with Robolectric as
 * its host and the stand-in server as its servers (the hostOverride setting), and prints what each
 * screen shows: the splash, the container with the event list as downloaded, the tap on an event
 * (-Dpick=<id>, default 4242) loading it, the screens into the event as far as they are in the
 * build; then a second start with that event loaded. Each screen that finishes is destroyed, as Android
 * does. -Dstorage=denied denies the storage permission.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class StartApp {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Returned for the computation scheduler, so delays on it run only when advanceTimeBy moves
     * it.
     */
    private val clock = TestScheduler()

    @Subscribe
    fun onEvent(event: ContainerEvent) {
        // Heard only between the register and unregister calls in start.
        println("  EventBus: ContainerEvent(type=${event.type}, clientId=${event.clientId}) posted")
    }

    /**
     * Runs every task queued on the paused main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Destroys the screen once it has finished, as Android does (it then no longer hears the EventBus). */
    private fun destroyIfFinished(screen: ActivityController<*>) {
        // Pause, stop and destroy run in lifecycle order; a screen that has not finished is left
        // alive.
        if (screen.get().isFinishing) screen.pause().stop().destroy()
    }

    @Test
    fun start() {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        // IO work runs at once on the calling thread, so downloads finish inside the call that
        // starts them.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val server = StandInServer.withExampleData().start()
        // Set before the splash starts, so its first requests already go to the server.
        StringUtils.putPreference(OkHttpClientFactory.HOST_OVERRIDE, server.url())
        println("Setting hostOverride = ${server.url()}")
        // Without the grant, the splash asks for the permission, and the request is answered below
        // as denied.
        if (System.getProperty("storage") != "denied") shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        EventBus.getDefault().register(this)
        try {
            println("\n== First start")
            val container = openContainer(launchSplash())
            val pick = System.getProperty("pick") ?: "4242"
            val loaded = tapEvent(container, pick)
            intoEvent(loaded)
            println("\n== Second start (event $pick loaded)")
            // With the event stored, the splash goes straight to the container that forwards into
            // the event, so the list and tap steps are skipped.
            intoEvent(launchSplash())
        } finally {
            EventBus.getDefault().unregister(this)
            // Restores the default scheduler handlers for whatever runs next in the same process.
            RxJavaPlugins.reset()
            server.stop()
        }
    }

    /** Starts the launcher activity, prints the splash, and returns the screen it opens. */
    private fun launchSplash(): Intent {
        // The manifest's launcher intent; !! fails if there is none.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        println("Launcher: ${launch.component!!.className} (${app.javaClass.superclass.simpleName})")
        // Built as ContainerLoadActivity with that intent; the component the intent names is only
        // printed.
        val controller = Robolectric.buildActivity(ContainerLoadActivity::class.java, launch).setup()
        val splash = controller.get()
        val image = splash.findViewById<ImageView>(R.id.splash)
        // Full screen is read from its flag bit in the window attributes, and the image from the
        // resource it was created from.
        println("Splash: layout splash, full screen=${splash.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0}, " +
            "image=${app.resources.getResourceEntryName(shadowOf(image.drawable).createdFromResId)}")
        shadowOf(splash).lastRequestedPermission?.let {
            println("Storage permission asked (request code ${it.requestCode}): the user denies it")
            // Passes one result of -1, the denied value, for the request the splash made.
            splash.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, intArrayOf(-1))
            println("  toast: ${ShadowToast.getTextOfLatestToast()}")
        }
        println("Settings: ${EventScribeApplication.getSettingsInfo()?.let { "wifiOnly=${it.isWifiOnly}, saved" }}")
        println("Loaded event: ${StringUtils.getVal("loadedEventID")}")
        WorkManager.getInstance(app).getWorkInfosForUniqueWork("containerWork").get().forEach {
            println("  WorkManager: unique work containerWork ${it.state}")
        }
        // A splash that has already finished, as after a denial, is not waited on. Otherwise two
        // seconds on the test clock fire its timer, and idle runs what the timer posted.
        if (!splash.isFinishing) {
            println("Waiting 2 s on the splash ...")
            clock.advanceTimeBy(2, TimeUnit.SECONDS)
            idle()
        }
        val next = shadowOf(splash).nextStartedActivity
        // !! fails here if the splash started nothing.
        println("Splash finishing: ${splash.isFinishing}; next screen: ${next.component!!.className}")
        controller.destroy()
        return next
    }

    /** Opens the container screen and prints the events it lists. */
    @Suppress("UNCHECKED_CAST")
    private fun openContainer(intent: Intent): ActivityController<JanusLoadActivity> {
        val controller = Robolectric.buildActivity(JanusLoadActivity::class.java, intent).setup()
        val screen = controller.get()
        // Lets the list download's results reach the screen before the grid is read.
        idle()
        val grid = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // Unchecked cast: the grid's adapter is taken to hold JanusAppData.
        val apps = grid.adapter as RecyclerViewAdapter<JanusAppData>
        println("Container (JanusLoadActivity): event list downloaded from ${server()}; " +
            "${if (screen.findViewById<View>(R.id.janus_message).visibility == View.VISIBLE) "note: ${app.getString(R.string.janus_list_not_downloaded)}; " else ""}" +
            "grid of ${(grid.layoutManager as GridLayoutManager).spanCount} columns, ${apps.itemCount} events:")
        for (i in 0 until apps.itemCount) {
            val a = apps.getItem(i)
            println("  [$i] ${a.eventId} ${a.event} (${a.client}), ${a.city}, ${a.state}, ${a.country}, starts ${a.start}; tile ${a.album}")
        }
        return controller
    }

    /**
     * Reads the address back from the preference set in start.
     */
    private fun server() = StringUtils.getVal(OkHttpClientFactory.HOST_OVERRIDE)

    /** Taps the event's tile and returns the screen the container opens once the event is loaded. */
    @Suppress("UNCHECKED_CAST")
    private fun tapEvent(controller: ActivityController<JanusLoadActivity>, eventId: String): Intent {
        val screen = controller.get()
        val grid = screen.findViewById<RecyclerView>(R.id.recycler_view)
        val apps = grid.adapter as RecyclerViewAdapter<JanusAppData>
        // first throws if the picked event ID is not in the list.
        val position = (0 until apps.itemCount).first { apps.getItem(it).eventId == eventId }
        println("Tap on [$position] ${apps.getItem(position).event}")
        // The holder is null unless the grid has laid out that position, and !! then fails.
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        WorkManager.getInstance(app).getWorkInfosForUniqueWork("containerWork").get().forEach {
            println("  WorkManager: unique work containerWork ${it.state}")
        }
        // !! fails if the tap did not load a conference.
        val event = EventScribeApplication.currentConference()!!
        println("Loaded event: ${StringUtils.getVal("loadedEventID")} ${event.eventName} (client ${event.clientId}), server ${event.app.serverUrl}")
        println("Container shows: ${if (screen.findViewById<View>(R.id.janus_progress).visibility == View.VISIBLE) app.getString(R.string.janus_loading_event) else "the list"}; finishing: ${screen.isFinishing}")
        val next = shadowOf(screen).nextStartedActivity
        println("Next screen: ${next.component!!.className}")
        // The container is destroyed only if the tap finished it.
        destroyIfFinished(controller)
        return next
    }

    /** Follows the screens into the loaded event as far as they are in the build. */
    private fun intoEvent(containerIntent: Intent) {
        val controller = Robolectric.buildActivity(JanusLoadActivity::class.java, containerIntent).setup()
        val container = controller.get()
        val next = shadowOf(container).nextStartedActivity
        println("Container (JanusLoadActivity) with the event loaded: finishing=${container.isFinishing}; next screen: ${next.component!!.className}")
        // With an event loaded, the container has to finish at once and forward.
        assertEquals(true, container.isFinishing)
        destroyIfFinished(controller)
        // Polls for up to 30 s, idling the looper and sleeping 50 ms each round, until the event's
        // data sync has stored its config.
        val until = System.currentTimeMillis() + 30_000
        while (EventScribeApplication.getConfigInfo() == null && System.currentTimeMillis() < until) {
            idle()
            Thread.sleep(50)
        }
        WorkManager.getInstance(app).getWorkInfosByTag(RetrieveEventInfoRxWorkService::class.java.name).get().forEach {
            println("  WorkManager: the event's data sync (RetrieveEventInfoRxWorkService) ${it.state}")
        }
        // Without a config the screens into the event cannot start, so the walk stops.
        if (EventScribeApplication.getConfigInfo() == null) {
            println("  (the event's data is not downloaded yet, no config: the start path ends here)")
            return
        }
        var intent = next
        // Holds the last screen so it is destroyed only after the next one has been set up, with
        // the next screen coming up first.
        var previous: ActivityController<*>? = null
        // Class names already shown; a second visit ends the walk instead of looping.
        val shown = mutableSetOf<String>()
        while (true) {
            val screenClass = try {
                // Loading by name lets a screen class absent from the build end the walk instead
                // of failing the test.
                Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            } catch (e: ClassNotFoundException) {
                println("  (${intent.component!!.shortClassName} is not in the build yet: the start path ends here)")
                return
            }
            val controller = Robolectric.buildActivity(screenClass, intent).setup()
            previous?.let { destroyIfFinished(it) }
            previous = controller
            val screen = controller.get()
            idle()
            println("${screenClass.simpleName} shows: ${texts(screen.window.decorView).joinToString(" | ")}")
            if (!shown.add(screenClass.simpleName)) {
                println("  (${screenClass.simpleName} again: the start path ends here)")
                return
            }
            if (screenClass.simpleName == "LmsLoginActivity") {
                // The sign-in screen is filled in and submitted; a null result ends the walk.
                intent = signIn(screen) ?: return
                continue
            }
            val choice = choices[screenClass.simpleName]
            if (choice == null) {
                // A screen with no choice is followed to whatever it started by itself, and the
                // walk ends if it started nothing.
                val opened = shadowOf(screen).nextStartedActivity ?: return
                println("  opens ${opened.component!!.shortClassName}")
                intent = opened
                continue
            }
            var started: Intent? = null
            // Taps up to five times, idling after each tap, until a screen is started; if none is,
            // the walk ends.
            for (tap in 1..5) {
                if (started != null) break
                screen.findViewById<View>(choice).performClick()
                idle()
                started = shadowOf(screen).nextStartedActivity
            }
            println("  tap on ${app.resources.getResourceEntryName(choice)}; next screen: ${started?.component?.shortClassName}")
            intent = started ?: return
        }
    }

    /** Signs in on the sign-in screen as the example account (stand-in server's accounts/11721.json); returns the screen it opens. */
    private fun signIn(screen: Activity): Intent? {
        // The first two text fields in view order are filled as the address and the password;
        // fewer than two fields fails the test.
        val fields = views(screen.window.decorView).filterIsInstance<EditText>()
        fields[0].setText("ada@example.org")
        fields[1].setText("harbour-lights")
        println("  sign in as ada@example.org")
        // The first button found in view order is pressed as the sign-in button.
        views(screen.window.decorView).filterIsInstance<Button>().first().performClick()
        // Polls for up to 10 s for a started screen, and returns null if none came.
        val until = System.currentTimeMillis() + 10_000
        var next = shadowOf(screen).nextStartedActivity
        while (next == null && System.currentTimeMillis() < until) {
            Thread.sleep(50)
            idle()
            next = shadowOf(screen).nextStartedActivity
        }
        println("  next screen: ${next?.component?.shortClassName}")
        return next
    }

    /**
     * Depth-first list of the view and all its descendants, parent before children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** The choice StartApp taps on each start screen: high-quality downloads, share, the profile's Next. */
    private val choices = mapOf(
        "WifiRequiredActivity" to R.id.high_btn, "ShareInfoActivity" to R.id.share_btn, "ProfileEditorActivity" to R.id.next_button
    )

    /**
     * A view that is not visible hides its whole subtree.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        // Button and EditText are TextViews too, so their text is included; blank texts are
        // dropped.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
