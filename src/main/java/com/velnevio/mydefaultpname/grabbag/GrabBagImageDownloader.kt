package com.velnevio.mydefaultpname.grabbag

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.ImageDownloader

/** Downloads the images the event's grab bag (type 24) names. */
class GrabBagImageDownloader(conference: Conference?) : ImageDownloader(conference, 24)
