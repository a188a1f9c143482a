package com.velnevio.mydefaultpname.parser.json

import android.util.Log

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.database.DataStore
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.parser.Parser
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity
import com.velnevio.mydefaultpname.presentations.PresentationDao
import com.velnevio.mydefaultpname.presentations.slides.SlidePresentationData
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData
import com.velnevio.mydefaultpname.presentations.slides.SlidesData
import com.google.gson.Gson

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

/**
 * JSON parser for slide data.
 */
class SlideJsonParser(private val conference: Conference) : Parser {
    private var slides: ArrayList<SlidePresentationData>? = null
    /**
     * The slides of the presentation being processed: its speakers' slide counts added up.
     */
    private var slideCount = 0

    /**
     * Parses the slide data and attaches the speaker slides to the matching presentations.
     */
    override fun parse(jsonString: String, url: String): Boolean {
        try {
            val slideData = Gson().fromJson(jsonString, SlidesData::class.java)
            slides = slideData.slides

            val presentationStore: DataStore<PresentationData, String> =
                PresentationDao(EventScribeApplication.getInstance().applicationContext, conference)
            // The presentationid entry in the URL decides whether
            // PresentationDisplayActivity.hasSlides is touched. A missing id or "0" leaves it
            // unchanged.
            val presentationId = parseQuery(url)["presentationid"]

            // Missing slide data still counts as a successful parse.
            if (slides == null) {
                if (presentationId != null && presentationId != "0") {
                    PresentationDisplayActivity.hasSlides = false
                }
                // Add an error log as to why the presentation could not be found
                Log.d("SlideParser Error", "No Slide Data Available")
                return true
            }
            if (presentationId != null && presentationId != "0") {
                PresentationDisplayActivity.hasSlides = true
            }
            for (slide in slides!!) {
                val speakerList = ArrayList<SlideSpeakerData>()
                val params = QueryParams()
                params.where("harvPresID", slide.harvesterID.toString())
                // grab the corresponding presentation from the db
                val presentation = presentationStore.findFirst(params)
                val speakerIdList = ArrayList<Int>()
                slideCount = 0

                for (speaker in slide.speakers) {
                    // A speaker id that already appears for this presentation is skipped. So is
                    // every speaker when no presentation matches harvPresID; both cases log the
                    // same message.
                    if (presentation != null && !speakerIdList.contains(speaker.id)) {
                        speakerList.add(speaker)

                        presentation.slideSpeakerData = speakerList
                        slideCount += speaker.slideCount
                        presentation.slideCount = slideCount.toString()

                        speakerIdList.add(speaker.id)
                        // The presentation is saved after each added speaker, with the speaker
                        // list as built so far.
                        presentationStore.save(presentation)
                    } else {
                        Log.e("SlideParser Error", "No such presentation for ID: " + speaker.id)
                    }

                }

            }

            return true
        } catch (e: RuntimeException) {
            Log.e("SlideParser", e.toString())
            e.printStackTrace()
            return false
        }

    }

    /**
     * The whole string is split on "&" and each part is split at its first "=". For example,
     * "a=1&presentationid=7" gives {a=1, presentationid=7}. A later duplicate key overwrites an
     * earlier one.
     * A part without "=" is skipped.
     */
    fun parseQuery(url: String): Map<String, String> {
        val queryPairs: MutableMap<String, String> = mutableMapOf()
        try {
            val pairs = url.split("&".toRegex()).toTypedArray()
            for (pair in pairs) {
                val idx = pair.indexOf("=")
                if (idx < 0) continue
                val key = URLDecoder.decode(
                    pair.substring(0, idx), "UTF-8"
                )
                val value = URLDecoder.decode(
                    pair.substring(idx + 1), "UTF-8"
                )
                queryPairs[key] = value
            }
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return queryPairs
    }
}
