package com.velnevio.mydefaultpname.utils.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Both callbacks always throw NullPointerException.
 */
class FragmentViewBindingDelegateObserver : DefaultLifecycleObserver {
    public override fun b(owner: LifecycleOwner) {
        throw java.lang.NullPointerException();
    }

    public override fun f(owner: LifecycleOwner) {
        throw java.lang.NullPointerException();
    }
}
