/*
 * Callable that returns the string captured at construction, substituting an empty string for null
 * so call() itself never returns null.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import java.util.concurrent.Callable;

public final class EmptyIfNullCallable implements Callable<String> {
    public final String value;

    public EmptyIfNullCallable(String value) {
        this.value = value;
    }

    @Override
    public final String call() {
        String value = this.value;
        return value != null ? value : "";
    }
}
