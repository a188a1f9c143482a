package com.velnevio.mydefaultpname.news

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.ImageDownloader

/** Downloads the images the event's news (type 9) names. */
class NewsImageDownloader(conference: Conference?) : ImageDownloader(conference, 9)
