package com.velnevio.mydefaultpname.events

/** A clock tick: screens showing the current time refresh it. */
class TimeEvent
