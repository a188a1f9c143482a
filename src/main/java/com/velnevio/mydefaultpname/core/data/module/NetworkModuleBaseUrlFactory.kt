package com.velnevio.mydefaultpname.core.data.module

import dagger.internal.Factory

/** The lead API's base URL from the module. */
class NetworkModuleBaseUrlFactory(private val module: NetworkModule) : Factory<String> {
    /**
     * This reads the module's fixed address each time.
     */
    override fun get(): String = module.provideBaseUrl()
}
