package com.velnevio.mydefaultpname.home

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.ImageDownloader

/** Downloads the images the event's home screen grid (type 23) names. */
class HomeImageDownloader(conference: Conference?) : ImageDownloader(conference, 23)
