package com.velnevio.mydefaultpname.events;

/** Posted on EventBus by the lead profile's edit button: the lead's contact editor opens. */
public class LeadEditEvent {
}
