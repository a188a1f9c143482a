/*
 * Feeds a RecyclerView with one flat list in which label strings act as section headers and
 * LeadTag objects act as chips. loadTags builds that list from the account's lead tags: it adds a
 * resolved label before each run of tags of the same type and, when filtering, keeps only tags
 * whose ids were passed in. getItemViewType picks the layout by whether an item is a LeadTag, and
 * bindChip colors a chip by whether its id is in selectedTags. loadTags never clears items, so
 * calling it again appends to the existing list.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.actions

import android.graphics.Color
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.LeadTag

import io.reactivex.rxjava3.subjects.PublishSubject

import org.json.JSONObject

class LeadItemsSource : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    /**
     * Colors are "r,g,b" strings that setTagNominalColors parses; this pair is used for chips that
     * are not selected.
     */
    private val chipBackgroundColor = "206,206,206"
    private val textColor = "255,255,255"
    /**
     * Holds Strings (headers) and LeadTag (chips); any item that is not a LeadTag is bound as a
     * header.
     */
    val items = ArrayList<Any>()
    var clickable = true
    /**
     * Set only by loadTags, and it holds ids as strings, so chip ids are compared through
     * toString().
     */
    var selectedTags = ArrayList<String>()
        private set
    val clickSubject = PublishSubject.create<Int>()
    /**
     * Applied as-is in bindHeader, so headers bound before setHeaderColor is called get color int
     * 0.
     */
    private var headerColor: Int = 0

    fun getHeaderColor(): Int {
        return headerColor
    }

    fun setHeaderColor(headerColor: Int) {
        this.headerColor = headerColor
    }

    /**
     * Parses the lead-retrieval config JSON on every call. Returns the key unchanged when there is
     * no "labels" object or no entry for the key; for example, with labels {"Products":"Items"},
     * "Products" becomes "Items". The cast throws if "labels" is not a JSON object.
     */
    private fun resolveLabel(key: String): String {
        var label = key
        val rawJSON = EventScribeApplication.getConfigInfo().leadRetrievalJson
        val json = JSONObject(rawJSON)

        if (json.has("labels")) {
            val labels = json.get("labels") as JSONObject

            if (labels.has(key))
                label = labels.getString(key)
        }

        return label
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (items[position] is LeadTag) {
            CHIP_ITEM
        } else HEADER_ITEM
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, index: Int) {
        when (viewHolder) {
            is ChipViewHolder -> viewHolder.bindChip(index)
            is HeaderViewHolder -> viewHolder.bindHeader(index)
        }
    }

    /**
     * Any view type other than CHIP_ITEM gets the header layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            CHIP_ITEM -> {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_action_chip_view, viewGroup, false)
                ChipViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_action_header_view, viewGroup, false)
                HeaderViewHolder(view)
            }
        }
    }


    //load headers and tags, keeping only the given tag ids if filter is applied
    fun loadTags(leadTags: String, filterApplied: Boolean): Int {
        // Returns 0 when a filter is applied but no ids were given, and leaves items and
        // selectedTags untouched. Returns -1 after a toast when there are no tags, and 1
        // otherwise, even when the filter left nothing to show.
        val tags = EventScribeApplication.getAccountDetails().leadJsonObject.getLeadData()
            .getTags()
        var tagIds = ArrayList<String>()
        // "3, 7" becomes ["3","7"] with spaces removed. A single "5" without a comma is kept
        // verbatim, spaces included. An empty string gives an empty list.
        if (!leadTags.isEmpty() && leadTags.contains(",")) {
            tagIds = ArrayList(leadTags.replace(" ", "").split(",".toRegex()).toTypedArray().toMutableList())
        } else if (!leadTags.isEmpty()) {
            tagIds = ArrayList()
            tagIds.add(leadTags)
        }

        if (filterApplied && tagIds.isEmpty()) {
            return 0
        } else {
            selectedTags = tagIds
            //check to see if there are any tags for this booth
            if (tags != null && !tags.isEmpty()) {
                //start off all data sources with first set of tags
                items.add(resolveLabel(tags[0].getType()))
                // Indexes the last appended item and starts at the header just added. This holds
                // only if items was empty before the call.
                var lastItemIndex = 0
                for (i in tags.indices) {
                    // check for new header based on item type or header name if header found create header
                    //check for filter options these are not of same tag group
                    if (resolveLabel(tags[i].getType()) != items[lastItemIndex].toString()
                        && (items[lastItemIndex] !is LeadTag || tags[i].getType() != (items[lastItemIndex] as LeadTag).getType())
                    ) {
                        // A new group starts when the last item is neither this type's label nor a
                        // chip of the same type. Under a filter, only a matching tag opens the
                        // group. A header with no chips can only be the initial one at index 0, so
                        // removing it and resetting to -1 makes the two increments land on 1.
                        if (filterApplied && !tagIds.isEmpty()) {
                            if (tagIds.contains(tags[i].getId().toString())) {
                                if (items[lastItemIndex] !is LeadTag) {
                                    items.removeAt(lastItemIndex)
                                    lastItemIndex = -1
                                }
                                //create new header
                                items.add(resolveLabel(tags[i].getType()))
                                lastItemIndex++
                                items.add(tags[i])
                                lastItemIndex++
                            }
                        } else {
                            //create new header
                            items.add(resolveLabel(tags[i].getType()))
                            lastItemIndex++
                            items.add(tags[i])
                            lastItemIndex++
                        }
                    } else {
                        // Same group as the last item, so only the chip is appended, subject to
                        // the filter.
                        if (filterApplied && !tagIds.isEmpty()) {
                            if (tagIds.contains(tags[i].getId().toString())) {
                                items.add(tags[i])
                                lastItemIndex++
                            }
                        } else {
                            items.add(tags[i])
                            lastItemIndex++
                        }
                    }
                }
                // If only the initial header survives, for example when the filter ids match no
                // tag, the list is emptied so that no orphan header is shown.
                if (items.size == 1) {
                    items.clear()
                }
            } else {
                // selectedTags has already been replaced at this point, even though no items were
                // added.
                Toast.makeText(
                    EventScribeApplication.getAppContext(),
                    "No Tags were setup for this booth",
                    Toast.LENGTH_SHORT
                ).show()
                return -1
            }
        }
        return 1
    }

    /**
     * Ids equal positions, so an item's id changes whenever earlier items are inserted or removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    // HEADER VIEW HOLDER TYPE
    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val headerView: TextView

        init {
            headerView = itemView.findViewById(R.id.item_action_header)
        }

        fun bindHeader(index: Int) {
            // headerColor is read at bind time, so a later setHeaderColor affects only rows that
            // are bound afterwards.
            headerView.setTextColor(headerColor)
            headerView.text = items[index].toString()
        }
    }

    // CHIP VIEW HOLDER TYPE
    inner class ChipViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val chipView: TextView

        init {
            chipView = itemView.findViewById(R.id.item_action_chip)
        }

        /**
         * Chooses config color strings by tag type, accepting singular and plural names. Other
         * types return without touching the drawable or the text color. hasColors picks the config
         * colors over the fixed defaults. Each string is split after removing spaces: "206, 206,
         * 206" gives Color.rgb(206,206,206). A non-numeric part or fewer than three parts throws.
         */
        private fun setTagNominalColors(gradientDrawable: GradientDrawable, index: Int, hasColors: Boolean) {

            // Throws if the config has no leadRetrieval section. The colors are fetched even when
            // hasColors is false.
            val leadRetrievalColors = EventScribeApplication.getConfigInfo().leadRetrieval!!.getColors()

            var bgColor: String
            var textColor: String
            var bgRgb = ""
            var textRgb = ""

            when ((items[index] as LeadTag).getType()) {
                "Products", "Product" -> {
                    bgColor = leadRetrievalColors.getProductBackgroundColor()
                    textColor = leadRetrievalColors.getProductTextColor()
                }
                "Actions", "Action" -> {
                    bgColor = leadRetrievalColors.getActionBackgroundColor()
                    textColor = leadRetrievalColors.getActionTextColor()
                }
                "Qualifier", "Qualifiers" -> {
                    bgColor = leadRetrievalColors.getQualifierBackgroundColor()
                    textColor = leadRetrievalColors.getQualifierTextColor()
                }
                else -> return
            }

            if (hasColors) {
                bgRgb = bgColor.replace(" ", "")
                val bgStrings = bgRgb.split(",")
                gradientDrawable.setColor(
                    Color.rgb(
                        Integer.valueOf(bgStrings[0]),
                        Integer.valueOf(bgStrings[1]),
                        Integer.valueOf(bgStrings[2]))
                )

                textRgb = textColor.replace(" ", "")
                val textStrings = textRgb.split(",")
                chipView.setTextColor(
                    Color.rgb(
                        Integer.valueOf(textStrings[0]),
                        Integer.valueOf(textStrings[1]),
                        Integer.valueOf(textStrings[2]))
                )
            } else {
                bgRgb = chipBackgroundColor.replace(" ", "")
                val bgStrings = bgRgb.split(",")
                gradientDrawable.setColor(
                    Color.rgb(
                        Integer.valueOf(bgStrings[0]),
                        Integer.valueOf(bgStrings[1]),
                        Integer.valueOf(bgStrings[2]))
                )

                // The qualifier is needed because the local textColor variable shadows the adapter
                // field.
                textRgb = this@LeadItemsSource.textColor.replace(" ", "")
                val textStrings = textRgb.split(",")
                chipView.setTextColor(
                    Color.rgb(
                        Integer.valueOf(textStrings[0]),
                        Integer.valueOf(textStrings[1]),
                        Integer.valueOf(textStrings[2]))
                )
            }
        }

        fun bindChip(index: Int) {
            chipView.text = (items[index] as LeadTag).getName()
            chipView.textAlignment = View.TEXT_ALIGNMENT_CENTER
            chipView.gravity = Gravity.CENTER
            // mutate() keeps color changes from being shared with other chips that use the same
            // background resource. The background must be a StateListDrawable whose first child is
            // a GradientDrawable, or the casts throw.
            val drawableState = (chipView.background.mutate() as StateListDrawable).constantState as DrawableContainer.DrawableContainerState
            val child = if (drawableState.children != null && drawableState.children.isNotEmpty()) drawableState.children[0] as GradientDrawable else null

            if (child != null) {
                // check for filter state
                if (!selectedTags.isEmpty() && selectedTags.contains((items[index] as LeadTag).getId().toString())) {
                    // A chip whose id was passed to loadTags shows as selected with config colors.
                    // Any other chip gets the default grey and white.
                    chipView.isClickable = true
                    chipView.isSelected = true
                    setTagNominalColors(child, index, true)
                } else {
                    chipView.isSelected = false
                    setTagNominalColors(child, index, false)
                }
            }

            // The listener captures the position at bind time. When clickable is false, no new
            // listener is set here.
            if (clickable) {
                chipView.setOnClickListener(TagClickListener(this@LeadItemsSource, index))
            }
        }
    }

    companion object {

        private val CHIP_ITEM = 2
        private val HEADER_ITEM = 1
    }
}
