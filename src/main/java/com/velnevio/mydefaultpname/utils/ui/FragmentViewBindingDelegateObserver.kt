package com.velnevio.mydefaultpname.utils.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Lifecycle observer that overrides only create and destroy, throwing a NullPointerException on
 * either event.
 */
class FragmentViewBindingDelegateObserver : DefaultLifecycleObserver {
    public override fun onCreate(owner: LifecycleOwner) {
        throw NullPointerException()
    }

    public override fun onDestroy(owner: LifecycleOwner) {
        throw NullPointerException()
    }
}
