package com.velnevio.mydefaultpname.service;

import com.velnevio.mydefaultpname.StringUtils;

import io.reactivex.rxjava3.functions.Consumer;

import j.a.a;

/**
 * Logs a successful download of the given type.
 */
public final class DownloadSuccessListener implements Consumer {
    public final int downloadType;

    @Override
    public final void accept(Object bool) {
        a.a("downloading " + StringUtils.getDataTypeName(this.downloadType) + " data status = true");
    }

    public DownloadSuccessListener(int downloadType) {
        this.downloadType = downloadType;
    }
}
