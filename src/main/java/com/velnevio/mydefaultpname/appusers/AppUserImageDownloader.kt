package com.velnevio.mydefaultpname.appusers

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.ImageDownloader

/** Downloads the images the event's app users (type 3) name. */
class AppUserImageDownloader(conference: Conference?) : ImageDownloader(conference, 3)
