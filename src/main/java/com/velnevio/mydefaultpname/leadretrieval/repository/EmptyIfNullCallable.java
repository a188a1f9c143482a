package com.velnevio.mydefaultpname.leadretrieval.repository;

import java.util.concurrent.Callable;

/**
 * Defers reading the value until call time and turns null into an empty string, so callers never
 * receive null.
 */
public final class EmptyIfNullCallable implements Callable<String> {
    public final String $value;

    public EmptyIfNullCallable(String value) {
        this.$value = value;
    }

    @Override // java.util.concurrent.Callable
    public final String call() {
        String str = this.$value;
        return str != null ? str : "";
    }
}
