package com.velnevio.mydefaultpname.config.categories

import com.velnevio.mydefaultpname.config.entries.ConfigEntry

/** The event's exhibitor categories an attendee can pick in the profile editor. */
class Categories : ArrayList<ConfigEntry>()
