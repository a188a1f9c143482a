package com.velnevio.mydefaultpname.core.presentation.viewmodel.factory

import androidx.lifecycle.ViewModel
import dagger.internal.Factory
import javax.inject.Provider

/** The screens' ViewModelFactory over the component's map of view model providers. */
class ViewModelFactoryFactory(
    private val creatorsProvider: Provider<Map<Class<out ViewModel>, Provider<ViewModel>>>
) : Factory<ViewModelFactory> {
    /**
     * Reads the map from the provider on every get(), so each factory holds the map as it stands
     * at that call.
     */
    override fun get(): ViewModelFactory = ViewModelFactory(creatorsProvider.get())
}
