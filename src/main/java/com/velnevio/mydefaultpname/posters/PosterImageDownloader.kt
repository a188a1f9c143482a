package com.velnevio.mydefaultpname.posters

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.ImageDownloader

/** Downloads the images the event's posters (type 2) name. */
class PosterImageDownloader(conference: Conference?) : ImageDownloader(conference, 2)
