package com.velnevio.mydefaultpname.presentations.slides

/**
 * The slide JSON as SlideJsonParser reads it: {"slides": [{"harvesterID": .., "speakers": [{"id": .., "slideCount": ..}]}]}.
 */
class SlidesData(var slides: ArrayList<SlidePresentationData>? = null)

/**
 * The defaults let rows with missing fields parse; a row without speakers gets an empty list.
 */
class SlidePresentationData(
    var harvesterID: String? = null,
    var speakers: List<SlideSpeakerData> = emptyList()
)

class SlideSpeakerData(var id: Int = 0, var slideCount: Int = 0)
