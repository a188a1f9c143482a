package com.velnevio.mydefaultpname.team_members

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.DataDownloader
import com.velnevio.mydefaultpname.parser.Parser
import com.velnevio.mydefaultpname.parser.json.KeptReplyParser

/** Downloads the event's team members (type 28), kept as a file in the event's folder. */
class TeamMemberDownloader(conference: Conference?) : DataDownloader(conference, "/app/data/teammembers.asp") {
    /**
     * The reply is kept under type 28, the same type the team member images are fetched for.
     */
    override fun parser(conference: Conference): Parser = KeptReplyParser(conference, 28)
}
