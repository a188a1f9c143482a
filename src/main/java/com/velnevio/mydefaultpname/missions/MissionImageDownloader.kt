package com.velnevio.mydefaultpname.missions

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.ImageDownloader

/** Downloads the images the event's tasks (type 17) name. */
class MissionImageDownloader(conference: Conference?) : ImageDownloader(conference, 17)
