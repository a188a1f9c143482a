package com.velnevio.mydefaultpname.presentations.urls

/**
 * Slide image addresses of the account's event: the config's slide format (slideFmt) with its
 * "{clientID}" and "{eventID}" placeholders filled in; what is left ("{presentationID}",
 * "{slide}") is filled per slide.
 */
class PresentationUrlFactory(private val eventId: String?, private val clientId: String?) {
    /**
     * A null format gives an empty string, and a null id fills its placeholder with nothing.
     */
    fun formatSlideUrl(slideFmt: String?): String =
        slideFmt.orEmpty().replace("{clientID}", clientId.orEmpty()).replace("{eventID}", eventId.orEmpty())
}
