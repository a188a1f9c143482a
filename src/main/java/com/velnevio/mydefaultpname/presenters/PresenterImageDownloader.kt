package com.velnevio.mydefaultpname.presenters

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.ImageDownloader

/** Downloads the images the event's presenters (type 6) name. */
class PresenterImageDownloader(conference: Conference?) : ImageDownloader(conference, 6)
