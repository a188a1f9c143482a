package com.velnevio.mydefaultpname.events;

/** Posted on EventBus by the lead profile's notes button: the notes editor opens. */
public class NotesEditEvent {
}
