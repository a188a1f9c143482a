package com.velnevio.mydefaultpname.booths

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.ImageDownloader

/** Downloads the images the event's booths (type 5) name. */
class BoothImageDownloader(conference: Conference?) : ImageDownloader(conference, 5)
