/*
 * RxJava consumer that logs a successful download for the data type it was built with, naming it
 * through StringUtils.getDataTypeName; the emitted value is ignored.
 */
package com.velnevio.mydefaultpname.service;

import com.velnevio.mydefaultpname.StringUtils;

import io.reactivex.rxjava3.functions.Consumer;

import timber.log.Timber;

public final class DownloadSuccessListener implements Consumer {
    public final int downloadType;

    @Override
    public final void accept(Object downloaded) {
        Timber.d("downloading " + StringUtils.getDataTypeName(this.downloadType) + " data status = true");
    }

    public DownloadSuccessListener(int downloadType) {
        this.downloadType = downloadType;
    }
}
