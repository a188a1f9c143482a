package com.velnevio.mydefaultpname.feed

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.DataDownloader
import com.velnevio.mydefaultpname.parser.Parser
import com.velnevio.mydefaultpname.parser.json.KeptReplyParser

/**
 * Downloads the event's social feed of one category (type 30), kept as a file in the event's
 * folder; since and older ask for the posts before or after a post id.
 */
class FeedDownloader(conference: Conference?, category: String, private val typeId: Int, since: String?, older: Boolean) :
    DataDownloader(conference, "/app/data/feed.asp?category=$category" + (since?.let { "&since=$it&older=" + (if (older) 1 else 0) } ?: "")) {
    // Unlike the fixed-type downloaders, the type comes from the caller. Without since, older is
    // ignored and neither parameter is sent.
    override fun parser(conference: Conference): Parser = KeptReplyParser(conference, typeId)
}
