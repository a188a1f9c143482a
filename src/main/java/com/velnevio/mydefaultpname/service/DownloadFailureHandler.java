/*
 * Shared RxJava error consumer that ignores the error value, logs the failure and posts a
 * DownloadFailedEvent on the default EventBus for subscribers.
 */
package com.velnevio.mydefaultpname.service;

import com.velnevio.mydefaultpname.events.DownloadFailedEvent;

import io.reactivex.rxjava3.functions.Consumer;

import timber.log.Timber;

import org.greenrobot.eventbus.EventBus;

public final class DownloadFailureHandler implements Consumer {
    public static final DownloadFailureHandler INSTANCE = new DownloadFailureHandler();

    private DownloadFailureHandler() {
    }

    @Override
    public final void accept(Object error) {
        Timber.d("Downloading of events data Failed");
        EventBus.getDefault().post(new DownloadFailedEvent());
    }
}
