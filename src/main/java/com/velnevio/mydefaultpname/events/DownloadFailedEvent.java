package com.velnevio.mydefaultpname.events;

/** Posted on EventBus when downloading the event's data failed. */
public class DownloadFailedEvent {
}
