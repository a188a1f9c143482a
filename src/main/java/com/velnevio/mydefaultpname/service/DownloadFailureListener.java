/*
 * RxJava consumer that logs a failed download for the data type it was built with, naming it
 * through StringUtils.getDataTypeName; the error itself is ignored.
 */
package com.velnevio.mydefaultpname.service;

import com.velnevio.mydefaultpname.StringUtils;

import io.reactivex.rxjava3.functions.Consumer;

import timber.log.Timber;

public final class DownloadFailureListener implements Consumer {
    public final int downloadType;

    @Override
    public final void accept(Object error) {
        Timber.d("downloading " + StringUtils.getDataTypeName(this.downloadType) + " data status = false");
    }

    public DownloadFailureListener(int downloadType) {
        this.downloadType = downloadType;
    }
}
