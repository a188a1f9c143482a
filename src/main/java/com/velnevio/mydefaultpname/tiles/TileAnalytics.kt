package com.velnevio.mydefaultpname.tiles

import com.velnevio.mydefaultpname.reporting.ReportingClient
import com.velnevio.mydefaultpname.reporting.ReportingData

/** Records tile taps of one event in the local reporting queue. */
class TileAnalytics(private val reportingClient: ReportingClient, private val eventId: String?) {

    fun tileTapped(tileId: String?) {
        reportingClient.add(ReportingData().apply {
            appEventId = eventId
            dataType = "ItemTapped"
            dataId = tileId
            // A tap always carries "0" here; taps on different tiles are told apart by dataId
            // alone.
            extraData = "0"
        })
    }
}
