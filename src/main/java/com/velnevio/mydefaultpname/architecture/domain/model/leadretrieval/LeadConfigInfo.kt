package com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval

import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.tiles.TileAnalytics

/**
 * What the scanner needs before it scans: the event's scan type, the staff member's name and
 * collection limits, the account and event, the secondary menu JSON, the tile analytics, the
 * device id and whether scans continue without opening the profile.
 */
class LeadConfigInfo(
    val scanType: String?,
    val repName: String,
    val collectNoteUntil: String?,
    val collectFirstNameUntil: String?,
    val collectLastNameUntil: String?,
    val accountDetails: AccountDetails,
    val conference: Conference,
    val secondaryMenu: String?,
    val tileAnalytics: TileAnalytics,
    val deviceId: String,
    val eventId: String?,
    val isContinuousScan: Boolean
)
