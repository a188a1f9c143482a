package com.velnevio.mydefaultpname.presenters

import android.content.Context
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.stmt.SelectArg
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.database.AppDatabase
import com.velnevio.mydefaultpname.database.DataStore
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.presentations.PresentationDao
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.schedules.SchedulePdf

/**
 * The conference's presenters, with the presentations and handouts they are linked to.
 */
class PresenterRepository(private val context: Context, private val conference: Conference) :
    DataStore<PresenterData, String>() {
    private val dao: Dao<PresenterData, String> = AppDatabase.getInstance(context).getDao(PresenterData::class.java)

    override fun getDao(): Dao<PresenterData, String> = dao

    override fun getIdColumnName(): String = "presenterID"

    /** The presenter whose harvester id is [harvestSID], or null. */
    fun getByHarvestSID(harvestSID: String?): PresenterData? =
        findFirst(QueryParams().where("appEventID", conference.eventId).where("harvesterId", harvestSID))

    /** The presentation with harvester id [harvId], or null. */
    fun findPresentation(harvId: String?, context: Context): PresentationData? =
        PresentationDao(context, conference).findFirst(
            QueryParams().where("appEventID", conference.eventId).where("harvPresID", harvId)
        )

    /**
     * The presenters linked to presentation [id] in their linked order, each with the link's role,
     * and the handouts of that presentation by presenter id.
     */
    fun loadPresenters(id: String?, clientId: String?, eventId: String?): PresenterBundle {
        // A missing presentation, or one without harvPresID, gives no presenters, but its handouts
        // are still looked up by [id].
        val presentation = PresentationDao(context, conference).find(id)
        val presenters = ArrayList<PresenterData>()
        if (presentation?.harvPresID != null) {
            for (link in PosterPresenterScheduleDataSource(context, conference).getByHarvesterPID(presentation.harvPresID)) {
                // Links whose presenter is not stored for this event are skipped.
                val presenter = getByHarvestSID(link.harvestSID) ?: continue
                // The link's role replaces the stored one only when it names one. The change is
                // made on the loaded object and is not saved here.
                if (!link.role.isNullOrEmpty()) {
                    presenter.role = link.role
                }
                presenters.add(presenter)
            }
        }
        val pdfs: Dao<SchedulePdf, Int> = AppDatabase.getInstance(context).getDao(SchedulePdf::class.java)
        // Handouts are filtered by the eventId and clientId passed in, not the conference's. Rows
        // without presenterID are dropped, and when two share one, associateBy keeps the later
        // row.
        val handouts = pdfs.queryBuilder().where()
            .eq("appEventID", SelectArg(eventId)).and().eq("appClientID", SelectArg(clientId))
            .and().eq("presentationID", SelectArg(id))
            .query().filter { it.presenterID != null }.associateBy { it.presenterID!! }
        return PresenterBundle(presenters, handouts)
    }
}
