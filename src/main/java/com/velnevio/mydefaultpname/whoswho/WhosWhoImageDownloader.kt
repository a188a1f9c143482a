package com.velnevio.mydefaultpname.whoswho

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.ImageDownloader

/** Downloads the images the event's who's who (type 20) name. */
class WhosWhoImageDownloader(conference: Conference?) : ImageDownloader(conference, 20)
