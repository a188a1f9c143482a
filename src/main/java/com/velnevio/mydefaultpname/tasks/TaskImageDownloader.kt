package com.velnevio.mydefaultpname.tasks

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.ImageDownloader

/** Downloads the images the event's tasks (type 17) name. */
class TaskImageDownloader(conference: Conference?) : ImageDownloader(conference, 17)
