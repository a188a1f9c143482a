/*
 * Shows HTML through EventLog.showHtml on a FragmentActivity for an event whose config sets the
 * nav colours. It finds the dialog by the tag html and checks its title, colour and loaded markup.
 * It then calls the dialog WebView's client directly with one link per scheme and reads each
 * intent the host records, following a PDF link into PdfWebviewActivity. Last, it closes the
 * dialog with the exit button.
 */
package com.velnevio.mydefaultpname.dialogs

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.PdfWebviewActivity
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.ConfigInfoLoader
import com.velnevio.mydefaultpname.navigation.EventLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** HTML in the full-screen dialog (EventLog.showHtml), its link rules, and a PDF link in the PDF viewer. */
@RunWith(RobolectricTestRunner::class)
class WebViewDialogFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun htmlShowsWithTheEventsColoursAndEachLinkSchemeGoesWhereItBelongs() {
        StringUtils.putPreference("loadedEventID", "h1")
        AppInfoDao(app).save(AppInfo().apply { eventID = "h1"; clientID = "c" })
        ConfigInfoLoader(app).save(ConfigInfo().apply { appEventID = "h1"; navBgColor = "#003366"; navFgColor = "#FFFFFF" })
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        EventLog.showHtml(host, "Hotels", "<p style='color:#336'>Call <a href='tel:5551234'>us</a> (100%)</p>")
        // Idles the main looper so the fragment transaction has run before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = host.supportFragmentManager.findFragmentByTag("html") as WebViewDialogFragment
        val view = dialog.requireView()
        assertEquals("Hotels", view.findViewById<TextView>(R.id.webviewDialogTitle).text.toString())
        // The title takes the config's navFgColor: #FFFFFF parses to the opaque int 0xFFFFFFFF.
        assertEquals(0xFFFFFFFF.toInt(), view.findViewById<TextView>(R.id.webviewDialogTitle).currentTextColor)
        val web = view.findViewById<WebView>(R.id.webviewDialog)
        // The markup is loaded unchanged, with its quotes and the % sign included.
        assertEquals("<p style='color:#336'>Call <a href='tel:5551234'>us</a> (100%)</p>", shadowOf(web).lastLoadDataWithBaseURL.data)

        val links = shadowOf(web).webViewClient
        // Takes the next recorded intent, or null when none was started.
        fun started() = shadowOf(host).nextStartedActivity
        assertTrue(links.shouldOverrideUrlLoading(web, "tel:5551234"))
        // A tel link opens the dialer on the same number.
        assertEquals(Intent.ACTION_DIAL to "tel:5551234", started().let { it.action to it.dataString })
        assertTrue(links.shouldOverrideUrlLoading(web, "mailto://desk@example.org"))
        assertEquals(Intent.ACTION_VIEW to "mailto:desk@example.org", started().let { it.action to it.dataString })
        assertTrue(links.shouldOverrideUrlLoading(web, "sms:5551234"))
        assertEquals(Intent.ACTION_SENDTO, started().action)
        // A plain web link returns false, so the WebView loads it itself and no intent is started.
        assertFalse(links.shouldOverrideUrlLoading(web, "https://example.org/page"))
        assertNull(started())

        // A link whose path ends in an uppercase .PDF and carries a query string still goes to the
        // PDF viewer.
        assertTrue(links.shouldOverrideUrlLoading(web, "https://example.org/guide.PDF?v=2"))
        val pdf = started()
        assertEquals(PdfWebviewActivity::class.java.name, pdf.component!!.className)
        // The viewer has loaded its page by the end of create().
        val viewer = Robolectric.buildActivity(PdfWebviewActivity::class.java, pdf).create().get()
        // The whole link is percent-encoded into the pdf parameter of the bundled viewer page: the
        // colon becomes %3A, each slash %2F, ? becomes %3F and = becomes %3D.
        assertEquals("file:///android_asset/pdfviewer/index.html?pdf=https%3A%2F%2Fexample.org%2Fguide.PDF%3Fv%3D2",
            shadowOf(viewer.findViewById<WebView>(R.id.pdf_webview)).lastLoadedUrl)
        val settings = viewer.findViewById<WebView>(R.id.pdf_webview).settings
        assertFalse("the viewer page's scripts read no files", settings.allowFileAccessFromFileURLs || settings.allowUniversalAccessFromFileURLs)

        view.findViewById<TextView>(R.id.exit_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Idling commits the removal, after which the tag finds no fragment.
        assertNull(host.supportFragmentManager.findFragmentByTag("html"))
        links.onPageFinished(web, "about:blank") // a page that finishes after the dialog closed
    }
}
