package com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval

import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.tiles.TileAnalytics

/**
 * What the scanner needs before it scans: the event's scan type (scanInfo), the staff member's
 * name and collection limits, the account with its lead record (leadModel) and the event, the
 * secondary menu JSON, the tile analytics, the device id and whether scans continue without
 * opening the profile (isScanned), the event id the scans are sent under (leadId), and the scanner's
 * header: the exhibitor's logo (imageUrl), the event name (title), the booth number (position) and
 * the company (organization).
 */
class LeadConfigInfo(
    val scanInfo: String?,
    val name: String,
    val collectNoteUntil: String?,
    val collectFirstNameUntil: String?,
    val collectLastNameUntil: String?,
    val leadModel: AccountDetails,
    val conference: Conference,
    val menuJson: String?,
    val tileAnalytics: TileAnalytics,
    val deviceId: String,
    val leadId: String?,
    val isScanned: Boolean,
    val imageUrl: String?,
    val title: String?,
    val position: String?,
    val organization: String?
)
