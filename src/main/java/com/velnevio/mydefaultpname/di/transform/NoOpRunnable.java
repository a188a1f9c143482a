/*
 * Singleton RxJava Action whose run() does nothing, for callers that must pass an Action but need
 * no work done.
 */
package com.velnevio.mydefaultpname.di.transform;

import io.reactivex.rxjava3.functions.Action;

public final class NoOpRunnable implements Action {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    private NoOpRunnable() {
    }

    @Override
    public final void run() {
    }
}
