package com.velnevio.mydefaultpname;

/** Data the web page sends through the "Android" bridge: the account id (accountAid) that the login then posts. */
public class WebviewDataHandler implements Runnable {
    private final WebviewActivity.WebviewJsInterface bridge;
    private final String data;

    public WebviewDataHandler(WebviewActivity.WebviewJsInterface bridge, String data) {
        this.bridge = bridge;
        this.data = data;
    }

    @Override
    public void run() {
        WebviewActivity activity = bridge.activity;
        activity.accountAid = data;
        activity.loginTask = activity.new LoginTask();
        activity.loginTask.execute();
    }
}
