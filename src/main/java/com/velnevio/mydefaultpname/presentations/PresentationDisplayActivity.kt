package com.velnevio.mydefaultpname.presentations

/** The presentation display's slide flag, which the slide parser sets when it loads the slides of one presentation. */
class PresentationDisplayActivity {
    /**
     * One process-wide flag: each slide load overwrites it, so it only holds for the latest
     * presentation loaded.
     */
    companion object {
        /** Whether the presentation the slides were last loaded for has any. */
        @JvmStatic
        var hasSlides: Boolean = false
    }
}
