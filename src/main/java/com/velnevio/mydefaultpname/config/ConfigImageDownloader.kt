package com.velnevio.mydefaultpname.config

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.ImageDownloader

/** Downloads the images the event's config (type 8) names. */
class ConfigImageDownloader(conference: Conference?) : ImageDownloader(conference, 8)
