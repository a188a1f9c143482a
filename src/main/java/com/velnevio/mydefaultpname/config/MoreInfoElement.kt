package com.velnevio.mydefaultpname.config

/** One row of a "more info" menu: a heading, a web page, a document or a tile. */
class MoreInfoElement {
    /**
     * Defaults to HEADING. The screen acts on ordinals, so the enum order must not change.
     */
    var infoElementType: InfoElementType = InfoElementType.HEADING
    /** The heading text, or the address of the page or document. */
    var text: String? = null

    /** The screen opens WEB and DOCUMENT (ordinals 1, 2) in a web view and launches TILE (3). */
    enum class InfoElementType { HEADING, WEB, DOCUMENT, TILE }
}
