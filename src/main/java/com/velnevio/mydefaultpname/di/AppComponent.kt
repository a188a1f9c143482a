package com.velnevio.mydefaultpname.di

import android.app.Application
import com.velnevio.mydefaultpname.EventScribeApplication

/** The application's component: built once with the application, then injects it. */
interface AppComponent {
    /**
     * Fills the application's injected members. It needs a component that build() has returned.
     */
    fun inject(eventScribeApplication: EventScribeApplication)

    interface Builder {
        // Binds the Application instance into the graph; it must be given before build().
        fun application(application: Application): Builder
        fun build(): AppComponent
    }
}
