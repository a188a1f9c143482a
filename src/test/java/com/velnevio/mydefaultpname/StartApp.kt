package com.velnevio.mydefaultpname

import android.Manifest
import android.os.Looper
import android.view.WindowManager
import android.widget.ImageView
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.container.ContainerEvent
import com.velnevio.mydefaultpname.janus.JanusHelper
import com.velnevio.mydefaultpname.janus.apps.FragmentInjector
import com.velnevio.mydefaultpname.janus.apps.JanusMyAppsSearchFragment2
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.util.concurrent.TimeUnit

/** The app with the injector the DI component will give it (DaggerAppComponent is not in the build yet). */
class ContainerApp : EventScribeApplication(), HasAndroidInjector {
    override fun androidInjector() = AndroidInjector<Any> {
        FragmentInjector.injectHelperIntoApps(it as JanusMyAppsSearchFragment2, JanusHelper())
    }
}

/**
 * Starts the app the way Android does (the manifest's MAIN/LAUNCHER activity) with Robolectric as
 * its host, and prints what the splash shows and does. Run through the README's start command;
 * -Devent=<id> starts with an event loaded before, -Dstorage=denied denies the storage permission.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class StartApp {

    @Subscribe
    fun onEvent(event: ContainerEvent) {
        println("  EventBus: ContainerEvent(type=${event.type}, clientId=${event.clientId}) posted")
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val denied = System.getProperty("storage") == "denied"
        if (!denied) shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        System.getProperty("event")?.let { StringUtils.storeEventAndClient(it, "11721") }
        EventBus.getDefault().register(this)

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        println("Launcher: ${launch.component!!.className} (${app.javaClass.simpleName})")
        val controller = Robolectric.buildActivity(ContainerLoadActivity::class.java, launch).setup()
        val splash = controller.get()
        val image = splash.findViewById<ImageView>(R.id.splash)
        println("Splash: layout splash, full screen=${splash.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0}, " +
            "image=${app.resources.getResourceEntryName(shadowOf(image.drawable).createdFromResId)}")
        shadowOf(splash).lastRequestedPermission?.let {
            println("Storage permission asked (request code ${it.requestCode}): the user denies it")
            splash.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, intArrayOf(-1))
            println("  toast: ${ShadowToast.getTextOfLatestToast()}")
        } ?: println("Storage permission: already granted")
        println("Settings: ${EventScribeApplication.getSettingsInfo()?.let { "wifiOnly=${it.isWifiOnly}, saved" }}")
        println("Loaded event: ${StringUtils.getVal("loadedEventID")}")
        WorkManager.getInstance(app).getWorkInfosForUniqueWork("containerWork").get().forEach {
            println("  WorkManager: unique work containerWork ${it.state}")
        }
        if (!splash.isFinishing) {
            println("Waiting 2 s on the splash ...")
            clock.advanceTimeBy(2, TimeUnit.SECONDS)
            shadowOf(Looper.getMainLooper()).idle()
        }
        println("Splash finishing: ${splash.isFinishing}; next screen: " +
            (shadowOf(splash).nextStartedActivity?.component?.className ?: "none yet (the container screen comes later)"))
        assertTrue(splash.isFinishing)
        controller.destroy()
        EventBus.getDefault().unregister(this)
        RxJavaPlugins.reset()
    }
}
