package com.velnevio.mydefaultpname.janus

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.container.ContainerEvent
import com.velnevio.mydefaultpname.janus.apps.JanusEventListSync
import com.velnevio.mydefaultpname.janus.apps.JanusMyAppsSearchFragment2
import com.velnevio.mydefaultpname.utils.DeviceUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The container: with an event loaded it goes on into that event; otherwise it shows the client's
 * event apps (JanusMyAppsSearchFragment2), downloads their list anew and shows the stored list
 * again once it is in. A tap on an app queues the container work, and this screen waits for it.
 */
class JanusLoadActivity : BaseActivity() {

    private var download: Disposable? = null

    /** The container helper the DI component gives. */
    lateinit var janusHelper: JanusHelper

    /**
     * Looked up on each use, so it is valid only after setContentView and once the fragment has
     * been added.
     */
    private val appsFragment: JanusMyAppsSearchFragment2
        get() = supportFragmentManager.findFragmentById(R.id.janus_fragment) as JanusMyAppsSearchFragment2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With an event loaded the list is skipped, and the screen finishes so back does not
        // return to it.
        if (EventScribeApplication.currentConference() != null) {
            startActivity(DeviceUtils.getStartIntent(this, EventScribeApplication.getAccountDetails(), appSettings))
            finish()
            return
        }
        setContentView(R.layout.janus_load)
        // Only on a fresh start; after recreation the fragment manager restores the fragment, and
        // adding it again would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.janus_fragment, JanusMyAppsSearchFragment2.newInstance(false)).commit()
        }
        // The task is kept so the result handler can ask isRequired after the download.
        val task = JanusEventListSync(StringUtils.getVal("loadedEventID"))
        // download() runs on an io thread; the result comes back on the main thread, which the
        // view changes need.
        download = Single.fromCallable { task.download() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { loaded ->
                if (!loaded && task.isRequired) {
                    findViewById<View>(R.id.janus_message).visibility = View.VISIBLE
                }
                // Refreshed whether the download worked or not, so the stored list shows either
                // way.
                appsFragment.refresh()
            }
    }

    override fun onDestroy() {
        // Drops a result that arrives after the screen is gone, so the handler never touches
        // destroyed views.
        download?.dispose()
        super.onDestroy()
    }

    /** The apps are shown as a grid of this many columns. */
    fun setColumnCount(cols: Int) {
        // Replaces the fragment's layout manager each time, so the new column count takes effect
        // at once.
        appsFragment.setLayoutManager(GridLayoutManager(this, cols))
    }

    /** The picked event is loading: the list gives way to the loading state. */
    fun onContainerWorkQueued() {
        findViewById<View>(R.id.janus_fragment).visibility = View.GONE
        findViewById<View>(R.id.janus_progress).visibility = View.VISIBLE
    }

    /** The container work has loaded the event: the container opens anew, now into the event. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ContainerEvent) {
        event.launch(this, true)
        // Finished so the container does not stay under the event it opened.
        finish()
    }
}
