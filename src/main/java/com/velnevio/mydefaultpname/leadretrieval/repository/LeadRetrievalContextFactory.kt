/*
 * Builds a LeadConfigInfo from three inputs (secondary menu, device id and the continuous-scan
 * flag) plus state read from EventScribeApplication when apply runs. The account's lead settings
 * supply the rep name and the note and name collection limits. The config supplies the scan type,
 * and a booth lookup supplies the logo, booth number and display name. Nothing is cached, so each
 * call reflects the application state at that moment.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadConfigInfo
import com.velnevio.mydefaultpname.booths.BoothManager
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.reporting.ReportingClient
import com.velnevio.mydefaultpname.tiles.TileAnalytics
import io.reactivex.rxjava3.functions.Function3

object LeadRetrievalContextFactory : Function3<String, String, Boolean, LeadConfigInfo> {
    override fun apply(
        secondaryMenu: String,
        deviceId: String,
        continuousScan: Boolean
    ): LeadConfigInfo {
        val appInfo = EventScribeApplication.getAppInfo()
        val configInfo = EventScribeApplication.getConfigInfo()
        val accountDetails = EventScribeApplication.getAccountDetails()
        val settingsInfo = EventScribeApplication.getSettingsInfo()

        // A new Conference is created on each call from the four objects just read.
        val conference =
            Conference(
                accountDetails,
                configInfo,
                appInfo,
                settingsInfo
            )
        // leadRetrieval must be non-null in the config, or !! throws NullPointerException.
        val scanType = configInfo.leadRetrieval!!.getSettings().getScanType()
        // Joins first and last name with one space, e.g. "First" and "Last" give "First Last".
        val repName =
            "${accountDetails.leadJsonObject.getLeadSettings().getFirstName()} ${accountDetails.leadJsonObject.getLeadSettings().getLastName()}"
        val collectNoteUntil = accountDetails.leadJsonObject.getLeadSettings().getCollectNoteUntil()
        val collectFirstNameUntil = accountDetails.leadJsonObject.getLeadSettings().getCollectFirstNameUntil()
        val collectLastNameUntil = accountDetails.leadJsonObject.getLeadSettings().getCollectLastNameUntil()
        val tileAnalytics =
            TileAnalytics(
                ReportingClient(EventScribeApplication.getInstance()),
                appInfo.eventID
            )
        val eventId = EventScribeApplication.getAppInfo().eventID
        val isContinuousScan = continuousScan
        // The header shows the staff member's exhibitor: its booth in this event (company id = exhibitor id).
        val booth = BoothManager(EventScribeApplication.getAppContext()).findFirst(
            QueryParams().where("appEventID", eventId)
                .where("companyID", accountDetails.leadJsonObject.getLeadSettings().getExhibitorId().toString())
        )
        // Arguments are positional and must follow LeadConfigInfo's parameter order; the booth
        // fields stay null when no matching booth is found.
        return LeadConfigInfo(
            scanType, repName,
            collectNoteUntil,
            collectFirstNameUntil,
            collectLastNameUntil,
            accountDetails,
            conference,
            secondaryMenu,
            tileAnalytics,
            deviceId,
            eventId,
            isContinuousScan,
            booth?.exLogo1,
            appInfo.eventName,
            booth?.companyBoothNumber,
            booth?.getCompanyDisplayName(false)
        )
    }
}
