package com.velnevio.mydefaultpname;

/** Data the web page sends through the "Android" bridge: the account id the login posts (accountAid). */
public class WebviewDataHandler implements Runnable {
    private final WebviewActivity.WebviewJsInterface bridge;
    private final String data;

    public WebviewDataHandler(WebviewActivity.WebviewJsInterface bridge, String data) {
        this.bridge = bridge;
        this.data = data;
    }

    @Override
    public void run() {
        bridge.activity.accountAid = data;
    }
}
