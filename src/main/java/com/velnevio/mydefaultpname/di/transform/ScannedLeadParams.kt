/*
 * Bundles the ten values that GetScannedLeadUseCase passes to sendLead, in this order.
 */
package com.velnevio.mydefaultpname.di.transform

class ScannedLeadParams(
    val eventId: String, val exhibitorId: Int, val accountId: String, val staffId: Int, val deviceGuid: String,
    val deviceName: String, val leadAccountId: Int, val licenseId: Int, val leadGuid: String, val leadDateScanned: String
)
