package com.velnevio.mydefaultpname.config.ribbons

/** The ribbons the event offers, by kind. */
class RibbonConfig {
    /**
     * Each kind defaults to an empty list, so a kind that was never set reads as no ribbons rather
     * than null.
     */
    var funRibbons: List<Ribbon> = emptyList()
    var professionalRibbons: List<Ribbon> = emptyList()
    var exclusiveRibbons: List<Ribbon> = emptyList()
}
