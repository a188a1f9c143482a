/*
 * Lifecycle observer that reacts only to destroy, by throwing a NullPointerException.
 */
package com.velnevio.mydefaultpname.utils.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class FragmentViewBindingDelegateInnerObserver : DefaultLifecycleObserver {
    public override fun onDestroy(owner: LifecycleOwner) {
        throw NullPointerException()
    }
}
