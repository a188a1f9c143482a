package com.velnevio.mydefaultpname.tasks.players

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.ImageDownloader

/** Downloads the images the event's players (type 21) name. */
class PlayerImageDownloader(conference: Conference?) : ImageDownloader(conference, 21)
