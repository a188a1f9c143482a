/*
 * Binds a list of leads into rows of a RecyclerView, and the filter key decides both the text each
 * row shows and whether a thumbnail is loaded. Row taps are pushed to clickSubject for the screen
 * to subscribe to. updateData swaps the list and the filter key together and rebinds every row.
 * Images go through one ImageLoader with options built once, with disk and memory caching and EXIF
 * handling.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.Lead
import com.velnevio.mydefaultpname.images.ImageAdapterFactory
import com.velnevio.mydefaultpname.images.ImageLoader
import com.velnevio.mydefaultpname.images.ImageOptions
import io.reactivex.rxjava3.subjects.PublishSubject

class LeadListAdapter(dataList: List<Lead>, filterBy: String) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var leadList: List<Lead>
    private var filterBy: String

    private val imageAdapter: ImageLoader
    private val imageOptions: ImageOptions

    /**
     * A PublishSubject delivers a tap only to subscribers present at that moment; earlier taps are
     * not replayed to later subscribers.
     */
    val clickSubject: PublishSubject<Lead> = PublishSubject.create()

    init {
        leadList = dataList
        this.filterBy = filterBy

        imageAdapter = ImageAdapterFactory.create(ImageAdapterFactory.DEFAULT_IMAGE_LOADER)
        val options = ImageOptions.Builder()
        options.cacheOnDisk(true)
        options.cacheInMemory(true)
        options.considerExifParams(true)

        imageOptions = options.build()
    }

    private fun onRowClick(lead: Lead, v: View?) {
        clickSubject.onNext(lead)
    }

    override fun getItemCount(): Int {
        return if (leadList.isNotEmpty()) {
            leadList.size
        } else {
            0
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast holds because onCreateViewHolder only ever creates LeadViewHolder, so this
        // adapter has a single view type.
        val leadViewHolder = holder as LeadViewHolder

        val lead = leadList[position]

        leadViewHolder.nameText.text = getDisplayText(lead)

        // The sync icon is hidden only when all five sync flags are true; any unsynced part of the
        // lead shows it.
        if (lead.isSync && lead.isNotesSync && lead.isQuestionsSync && lead.isRatingSync && lead.isTagsSync) {
            leadViewHolder.syncIcon.visibility = View.GONE
        } else {
            leadViewHolder.syncIcon.visibility = View.VISIBLE
        }

        // Thumbnails appear only under the "Name" filter, matched ignoring case, while
        // getDisplayText matches exactly; a key of "name" still shows the thumbnail and falls to
        // the else branch, which also gives fulln2.
        val thumbnailURL =
            if (filterBy.equals("Name", ignoreCase = true)) lead.photoURL else null

        // A null or empty URL takes the else branch; INVISIBLE keeps the thumbnail's layout space,
        // so the row does not shift.
        if (thumbnailURL?.isNotEmpty() == true) {
            leadViewHolder.thumbnail.visibility = View.VISIBLE
            imageAdapter.displayImage(leadViewHolder.thumbnail, thumbnailURL, imageOptions)
        } else {
            // A recycled row shows its thumbnail again when its next lead has a URL.
            leadViewHolder.thumbnail.visibility = View.INVISIBLE
        }

        // The listener is replaced on every bind, so a recycled row reports the lead it currently
        // shows, not the one it showed before.
        leadViewHolder.itemView.setOnClickListener {
            onRowClick(
                lead,
                it
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return LeadViewHolder(
            LayoutInflater.from(
                parent.context
            ).inflate(R.layout.row_lead_list, parent, false)
        )
    }

    /**
     * Maps the filter key to one lead field with an exact, case-sensitive match, and any other key
     * falls back to fulln2; the !! throws if the chosen field is null.
     */
    fun getDisplayText(lead: Lead): String {
        return when (filterBy) {
            "Name" -> lead.fulln2!!
            "Org" -> lead.org!!
            "State" -> lead.state!!
            "Rating" -> lead.stars!!
            "Title" -> lead.pos!!
            else -> lead.fulln2!!
        }
    }

    /**
     * A change of filter key changes the text of every row, so the whole list is rebound rather
     * than updated item by item.
     */
    fun updateData(dataList: List<Lead>, filterBy: String) {
        leadList = dataList
        this.filterBy = filterBy

        notifyDataSetChanged()
    }

    /**
     * Looks up the child views of row_lead_list once per inflated row, so binding does not search
     * the view tree again.
     */
    class LeadViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        val layout: ConstraintLayout = row.findViewById(R.id.row_lead_list_layout)
        val syncIcon: ImageView = row.findViewById(R.id.iv_sync)
        val nameText: TextView = row.findViewById(R.id.tv_lead_name)
        val thumbnail: ImageView = row.findViewById(R.id.iv_thumbnail)

    }

}
