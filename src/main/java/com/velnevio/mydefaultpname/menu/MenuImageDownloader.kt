package com.velnevio.mydefaultpname.menu

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.ImageDownloader

/** Downloads the images the event's config (type 8) names. */
class MenuImageDownloader(conference: Conference?) : ImageDownloader(conference, 8)
