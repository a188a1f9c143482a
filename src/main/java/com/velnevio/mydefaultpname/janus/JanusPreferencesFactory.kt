/*
 * A Dagger factory that gives a new JanusPreferences over the provided Context each time get is
 * called.
 */
package com.velnevio.mydefaultpname.janus

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider

class JanusPreferencesFactory(private val contextProvider: Provider<Context>) : Factory<JanusPreferences> {
    override fun get(): JanusPreferences = JanusPreferences(contextProvider.get())
}
