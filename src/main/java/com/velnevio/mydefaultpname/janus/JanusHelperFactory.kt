package com.velnevio.mydefaultpname.janus

import dagger.internal.Factory
import javax.inject.Provider

/** The container helper; it reads the container settings and lists itself, so the two stores are only held. */
class JanusHelperFactory(
    private val preferencesProvider: Provider<JanusPreferences>,
    private val databaseProvider: Provider<JanusDatabase>
) : Factory<JanusHelper> {
    /**
     * Neither provider is ever read; the helper is built without them.
     */
    override fun get(): JanusHelper = JanusHelper()
}
