/*
 * Resolves a requested ViewModel class to a provider: first by exact key, then by the first mapped
 * class assignable to it. Any other class fails.
 */
package com.velnevio.mydefaultpname.core.presentation.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/** Makes the screens' ViewModels from the providers the DI component maps to their classes. */
class ViewModelFactory(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Example: asking for a base class when only a subclass is mapped yields that subclass; if
        // two subclasses match, map order decides.
        val creator = creators[modelClass]
            ?: creators.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
            ?: throw IllegalArgumentException("Unknown ViewModel $modelClass")
        return creator.get() as T
    }
}
