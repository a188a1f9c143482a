package com.velnevio.mydefaultpname.events;

/** Posted on EventBus by the lead profile's questions button: the lead's questions open. */
public class LeadQuestionsEvent {
}
