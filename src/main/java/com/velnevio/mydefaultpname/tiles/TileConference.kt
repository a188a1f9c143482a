package com.velnevio.mydefaultpname.tiles

import com.velnevio.mydefaultpname.conference.Conference

/** The event a tile belongs to. */
class TileConference(val conference: Conference)
