package com.velnevio.mydefaultpname.events;

/** Posted on EventBus when the event's data sync has finished. */
public class SyncCompleteEvent {
}
