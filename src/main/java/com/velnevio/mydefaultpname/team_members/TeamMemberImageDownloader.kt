package com.velnevio.mydefaultpname.team_members

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.ImageDownloader

/** Downloads the images the event's team members (type 28) name. */
class TeamMemberImageDownloader(conference: Conference?) : ImageDownloader(conference, 28)
