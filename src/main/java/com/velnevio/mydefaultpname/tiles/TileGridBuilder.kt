/*
 * Builds a TableLayout from the grid's widgets followed by the extra ones, with one TableRow per
 * row number in ascending order and each tile weighted by its span. A tile is a vertical view of
 * an optional image and a black label, and a tap passes its link to the section's factory.
 */
package com.velnevio.mydefaultpname.tiles

import android.app.Activity
import android.graphics.Color
import android.net.Uri
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.MoreInfoElement
import com.velnevio.mydefaultpname.home.HomeScreenGrid
import com.velnevio.mydefaultpname.home.HomeScreenWidget
import com.velnevio.mydefaultpname.images.ImageLoader
import com.velnevio.mydefaultpname.network.EventFolder

/**
 * Lays out a home grid as a brick wall: one table row per grid row, each tile as wide as the columns
 * it spans, showing its image and label; a tapped tile is launched by the section's factory. The
 * widgets given here follow the grid's own.
 */
class TileGridBuilder(
    private val activity: Activity,
    private val grid: HomeScreenGrid,
    private val widgets: ArrayList<HomeScreenWidget>,
    private var scrollView: ScrollView,
    analytics: TileAnalytics
) {
    private val imageLoader = ImageLoader()

    /**
     * Swaps the view that buildTiles scrolls to the top after each build.
     */
    fun setScrollView(scrollView: ScrollView) {
        this.scrollView = scrollView
    }

    fun buildTiles(table: TableLayout, conference: Conference, section: TileSection) {
        // A null grid list counts as empty, and grid widgets come before the given ones.
        val tiles = grid.widgets.orEmpty() + widgets
        // Sorted keys put rows top to bottom by row number, while tiles keep their list order
        // within a row.
        for ((_, rowTiles) in tiles.groupBy { it.row }.toSortedMap()) {
            val row = TableRow(activity)
            for (widget in rowTiles) {
                // Zero width with weight equal to span divides the row by spans: spans 1 and 2 get
                // one third and two thirds.
                row.addView(tile(widget, conference, section), TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, widget.span.toFloat()))
            }
            table.addView(row)
        }
        scrollView.scrollTo(0, 0)
    }

    private fun tile(widget: HomeScreenWidget, conference: Conference, section: TileSection): LinearLayout {
        val tile = LinearLayout(activity)
        tile.orientation = LinearLayout.VERTICAL
        tile.gravity = Gravity.CENTER
        val image = widget.image
        if (!image.isNullOrBlank()) {
            val imageView = ImageView(activity)
            imageView.adjustViewBounds = true
            // Loads a local file from the event's folder, not a remote URL.
            imageLoader.displayImage(imageView, Uri.fromFile(EventFolder.image(conference.eventId, image)).toString())
            tile.addView(imageView)
        }
        val label = TextView(activity)
        label.text = widget.title
        label.gravity = Gravity.CENTER
        label.setTextColor(Color.BLACK)
        tile.addView(label)
        tile.setOnClickListener {
            // TileFactory.launch trims this link and opens it as a menu id or a web address.
            section.factory.launch(MoreInfoElement().apply {
                infoElementType = MoreInfoElement.InfoElementType.TILE
                text = widget.link
            })
        }
        return tile
    }
}
