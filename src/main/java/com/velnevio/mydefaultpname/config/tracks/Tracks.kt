package com.velnevio.mydefaultpname.config.tracks

import com.velnevio.mydefaultpname.config.entries.ConfigEntry

/** The event's tracks an attendee can pick in the profile editor. */
class Tracks : ArrayList<ConfigEntry>()
