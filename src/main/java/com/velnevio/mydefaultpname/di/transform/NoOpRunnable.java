package com.velnevio.mydefaultpname.di.transform;

import f.a.a.b.a;

/**
 * Completion action that does nothing, for callers that need one.
 */
public final class NoOpRunnable implements a {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    private NoOpRunnable() {
    }

    @Override // f.a.a.b.a
    public final void run() {
    }
}
