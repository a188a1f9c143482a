/*
 * Maps any emitted value to Boolean.TRUE through one shared instance, so a stream only signals
 * success.
 */
package com.velnevio.mydefaultpname.service;

import io.reactivex.rxjava3.functions.Function;

public final class SuccessResultMapper implements Function {
    public static final SuccessResultMapper INSTANCE = new SuccessResultMapper();

    private SuccessResultMapper() {
    }

    @Override
    public final Object apply(Object value) {
        return Boolean.TRUE;
    }
}
