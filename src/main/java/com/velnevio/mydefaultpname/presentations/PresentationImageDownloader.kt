package com.velnevio.mydefaultpname.presentations

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.ImageDownloader

/** Downloads the images the event's presentations (type 1) name. */
class PresentationImageDownloader(conference: Conference?) : ImageDownloader(conference, 1)
