package com.velnevio.mydefaultpname.presentations

import com.velnevio.mydefaultpname.labels.LabelProvider

/** A row's time: "start - end", or the running time (timeLength) of an on-demand presentation. */
class PresentationTimeFormatter(@Suppress("unused") labels: LabelProvider) {
    /**
     * Blank times are dropped, so one time shows alone and none gives an empty string.
     */
    fun format(data: PresentationData): String =
        if (data.isOnDemand) data.timeLength.orEmpty()
        else listOf(data.startTime, data.endTime).filter { !it.isNullOrBlank() }.joinToString(" - ")
}
