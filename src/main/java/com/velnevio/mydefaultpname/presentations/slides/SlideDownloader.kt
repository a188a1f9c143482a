package com.velnevio.mydefaultpname.presentations.slides

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.network.DataDownloader
import com.velnevio.mydefaultpname.parser.Parser
import com.velnevio.mydefaultpname.parser.json.SlideJsonParser

/** Downloads the slide counts of one presentation, or of all with "0" (type 32), onto the stored presentations. */
class SlideDownloader(conference: Conference?, presentationId: String) :
    DataDownloader(conference, "/app/data/slides.asp?presentationid=$presentationId") {
    /**
     * The id goes into the query as given; "0" asks for every presentation's counts, and any other
     * id for that one presentation.
     */
    override fun parser(conference: Conference): Parser = SlideJsonParser(conference)
}
