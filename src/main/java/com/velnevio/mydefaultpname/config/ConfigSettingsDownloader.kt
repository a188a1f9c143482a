package com.velnevio.mydefaultpname.config

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.DataDownloader
import com.velnevio.mydefaultpname.parser.Parser
import com.velnevio.mydefaultpname.parser.json.KeptReplyParser

/** Downloads the event's config settings (type 25), kept as a file in the event's folder. */
class ConfigSettingsDownloader(conference: Conference?) : DataDownloader(conference, "/app/data/configsettings.asp") {
    /**
     * Type 25 ties the kept file to this download; a new parser is made for each call.
     */
    override fun parser(conference: Conference): Parser = KeptReplyParser(conference, 25)
}
