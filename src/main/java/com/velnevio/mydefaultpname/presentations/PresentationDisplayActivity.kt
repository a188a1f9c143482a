package com.velnevio.mydefaultpname.presentations

/**
 * The presentation display screen is not in the first commit; only its slide flag is, which the
 * slide parser sets when it loads the slides of one presentation.
 */
class PresentationDisplayActivity {
    companion object {
        /** Whether the presentation the slides were last loaded for has any. */
        @JvmStatic
        var hasSlides: Boolean = false
    }
}
