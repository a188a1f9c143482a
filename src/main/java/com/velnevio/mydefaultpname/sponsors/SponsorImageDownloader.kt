package com.velnevio.mydefaultpname.sponsors

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.ImageDownloader

/** Downloads the images the event's config (type 8) names. */
class SponsorImageDownloader(conference: Conference?) : ImageDownloader(conference, 8)
