package com.velnevio.mydefaultpname.pages

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.ImageDownloader

/** Downloads the images the event's config (type 8) names. */
class PageImageDownloader(conference: Conference?) : ImageDownloader(conference, 8)
