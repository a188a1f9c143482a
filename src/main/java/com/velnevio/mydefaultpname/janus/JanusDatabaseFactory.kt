/*
 * A Dagger factory that wraps the provided Context in a new JanusDatabase each time get is called.
 */
package com.velnevio.mydefaultpname.janus

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider

class JanusDatabaseFactory(private val contextProvider: Provider<Context>) : Factory<JanusDatabase> {
    override fun get(): JanusDatabase = JanusDatabase(contextProvider.get())
}
