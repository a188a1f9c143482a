package com.velnevio.mydefaultpname.documents

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.ImageDownloader

/** Downloads the images the event's documents (type 27) name. */
class DocumentImageDownloader(conference: Conference?) : ImageDownloader(conference, 27)
