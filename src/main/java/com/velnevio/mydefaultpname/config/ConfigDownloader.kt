/*
 * Pairs the config endpoint path with the DataDownloader base and supplies ConfigInfoParser for
 * the reply of the given event.
 */
package com.velnevio.mydefaultpname.config

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.DataDownloader
import com.velnevio.mydefaultpname.parser.Parser
import com.velnevio.mydefaultpname.parser.json.ConfigInfoParser

/** Downloads the event's config (type 8) into its config table. */
class ConfigDownloader(conference: Conference?) : DataDownloader(conference, "/app/data/config.asp") {
    /**
     * A new parser is made on each call.
     */
    override fun parser(conference: Conference): Parser = ConfigInfoParser(conference)
}
