package com.velnevio.mydefaultpname.events;

/** Posted on EventBus by the lead profile's engagement button: the lead's engagement page opens. */
public class NetworkEngagementEvent {
}
