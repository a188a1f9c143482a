package com.velnevio.mydefaultpname.events;

/** Posted on EventBus when the event's data sync failed to reach the server. */
public class SyncErrorEvent {
}
