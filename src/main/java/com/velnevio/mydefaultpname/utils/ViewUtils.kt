/*
 * Static Android view helpers that share no state of their own and read only the application
 * context and config held by EventScribeApplication. One group checks the environment: platform
 * connectivity combined with NetworkStatus, an Amazon manufacturer, and whether any lead-sync
 * WorkManager job is running. Another builds or restyles text: a bold name with optional smaller
 * pronouns, and HTML whose URL spans are swapped for ContextLinkSpan wrappers. clearImageView
 * hands the view to the private recycleViewTree, which detaches background callbacks and empties
 * child groups, before the image and background are dropped.
 */
package com.velnevio.mydefaultpname.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView

import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.network.NetworkStatus

object ViewUtils {

    /**
     * Check if there is a network connection
     */
    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        // All three conditions must hold: a platform network exists, it reports connected, and
        // NetworkStatus also reports availability. A null active network short-circuits to false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected && NetworkStatus.isAvailable()
    }

    /**
     * Checks if device is made by Amazon
     */
    @JvmStatic
    fun isAmazonDevice(): Boolean {
        // Exact, case-sensitive match against the build's manufacturer string.
        return "Amazon" == Build.MANUFACTURER
    }

    /**
     * Clear a bitmap img
     */
    @SuppressLint("NewApi")
    @JvmStatic
    fun clearImageView(iv: ImageView?) {
        // A null view is ignored. The tree is recycled first, so background callbacks are detached
        // before the image and background references are cleared.
        iv?.let { imageView ->
            recycleViewTree(imageView)
            imageView.setImageBitmap(null)
            imageView.setImageDrawable(null)
            imageView.background = null
        }
    }

    /**
     * Returns the name in bold, with literal <b> and </b> tags stripped so that only the span
     * styles it. When the config shows pronouns and they are non-empty, a space and the pronouns
     * in parentheses are appended at a smaller absolute size.
     */
    @JvmStatic
    fun formatNameWithPronouns(name: String, pronouns: String?, textSize: Float): Spanned {

        val cleanedName = name.replace(Regex("<b>|</b>"), "")
        val spannable = SpannableStringBuilder(cleanedName)
        spannable.setSpan(StyleSpan(Typeface.BOLD), 0, cleanedName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val configInfo: ConfigInfo? = EventScribeApplication.getConfigInfo()
        // A null config means pronouns are never appended.
        if (configInfo?.isPronounShown == true && StringUtils.isNotEmpty(pronouns)) {
            val slash = EventScribeApplication.getAppContext().getString(R.string.no_break_line_forward_slash)
            val space = EventScribeApplication.getAppContext().getString(R.string.no_break_line_space)
            // Every slash and space inside the pronouns is replaced by the
            // no_break_line_forward_slash and no_break_line_space string resources before
            // wrapping.
            val sanitizedPronouns = pronouns!!
                .replace("/", slash)
                .replace(" ", space)
            // Append Pronouns in parentheses and scale down
            spannable.append(" ")
            val pronounsStr = "($sanitizedPronouns)"
            spannable.append(pronounsStr)

            // start is the first occurrence of the parenthesised text in the whole string. For
            // "Ann" with "(they)" appended, start is 4 and end is 10.
            val start = spannable.toString().indexOf(pronounsStr)
            val end = start + pronounsStr.length
            //Always decrease text size for pronouns
            val desiredPixelSize = textSize / (EventScribeApplication.getAppContext().resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
            // textSize is divided by densityDpi/160 to turn pixels into dp, then reduced by 2 and
            // applied as dip. Example: 42 px on a 420 dpi screen gives 42 / 2.625 = 16, so the
            // pronouns get 14 dp.
            spannable.setSpan(
                AbsoluteSizeSpan(desiredPixelSize.toInt() - 2, true),
                start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

        }
        return spannable
    }

    /**
     * Queries six lead-sync tags one after another, blocking on each future with get(), and is
     * true if any tag has work in RUNNING state. Enqueued or blocked work does not count. Any
     * exception, including an interrupted or failed future, yields false.
     */
    @JvmStatic
    fun hasPendingLeadSync(context: Context): Boolean {
        return try {
            val scanWorks = WorkManager.getInstance(context).getWorkInfosByTag("LeadScannedSyncWorker").get()
            val ratingWorks = WorkManager.getInstance(context).getWorkInfosByTag("LeadRatingSyncWorker").get()
            val notesWorks = WorkManager.getInstance(context).getWorkInfosByTag("LeadNotesSyncWorker").get()
            val profileWorks = WorkManager.getInstance(context).getWorkInfosByTag("LeadProfileSyncWorker").get()
            val tagsWorks = WorkManager.getInstance(context).getWorkInfosByTag("LeadTagsSyncWorker").get()
            val questionsWorks = WorkManager.getInstance(context).getWorkInfosByTag("LeadQuestionsSyncWorker").get()

            hasRunningWork(scanWorks) ||
                    hasRunningWork(ratingWorks) ||
                    hasRunningWork(notesWorks) || hasRunningWork(profileWorks) || hasRunningWork(tagsWorks) || hasRunningWork(questionsWorks)
        } catch (e: Exception) {
            false
        }
    }

    private fun hasRunningWork(works: List<WorkInfo>?): Boolean {
        // A null list counts as no running work.
        return works?.any { it.state == WorkInfo.State.RUNNING } ?: false
    }

    /**
     * Uses txtColor for the text, the links and a 1 dp border, and bgColor for the fill. The text
     * is then rendered as HTML, and each URLSpan is replaced by a ContextLinkSpan wrapping it.
     */
    @JvmStatic
    fun applyLinkStyle(
        context: Context,
        view: TextView,
        text: String,
        txtColor: String,
        bgColor: String
    ) {
        // An unparsable txtColor falls back to white. bgColor has no fallback, so a bad value
        // there throws from Color.parseColor.
        val linkColor = try {
            Color.parseColor(txtColor)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            Color.parseColor("#FFFFFF")
        }

        view.setTextColor(linkColor)
        view.setLinkTextColor(linkColor)

        // The view's background must already be a GradientDrawable, or the cast throws
        // ClassCastException.
        val background = view.background as GradientDrawable
        background.setColor(Color.parseColor(bgColor))
        // Converts 1 dp to whole pixels for the current density, e.g. 2 on a 320 dpi screen.
        val bgBorderWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            1f,
            context.resources.displayMetrics
        ).toInt()

        background.setStroke(bgBorderWidth, linkColor)

        val spanned = Html.fromHtml(text)
        val spannable = SpannableStringBuilder(spanned)


        // getSpans returns an array copy, so removing spans inside the loop does not disturb
        // iteration.
        val urlSpans = spannable.getSpans(0, spanned.length, URLSpan::class.java)
        for (urlSpan in urlSpans) {
            val start = spannable.getSpanStart(urlSpan)
            val end = spannable.getSpanEnd(urlSpan)
            val flags = spannable.getSpanFlags(urlSpan)
            // The replacement keeps the original range and flags, so the link covers the same
            // characters.
            spannable.setSpan(ContextLinkSpan(context, urlSpan), start, end, flags)
            spannable.removeSpan(urlSpan)
        }

        view.text = spannable
        // Without LinkMovementMethod, touches would not reach the link spans.
        view.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Cleans up a view recursively
     */
    private fun recycleViewTree(view: View) {
        // Clearing the callback stops the drawable from holding a reference back to this view.
        if (view.background != null) {
            view.background.callback = null
        }

        // AdapterView is skipped because its removeAllViews throws UnsupportedOperationException.
        if (view is ViewGroup && view !is AdapterView<*>) {
            for (i in 0 until view.childCount) {
                recycleViewTree(view.getChildAt(i))
            }
            // Children are recycled depth first, before their parent empties itself.
            view.removeAllViews()
        }
    }
}
