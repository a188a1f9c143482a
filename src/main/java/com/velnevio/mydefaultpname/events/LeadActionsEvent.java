package com.velnevio.mydefaultpname.events;

/** Posted on EventBus by the lead profile's actions button: the lead's action tags open. */
public class LeadActionsEvent {
}
