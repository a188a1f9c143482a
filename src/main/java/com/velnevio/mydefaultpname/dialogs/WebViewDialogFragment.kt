/*
 * Shows a full-screen dialog with a colored title bar and a WebView that renders an HTML string
 * taken from the fragment arguments "TITLE", "BG_COLOR", "FG_COLOR" and "HTML". onCreate picks the
 * style, onCreateView inflates the layout, onStart stretches the window, and onViewCreated fills
 * in the title, attaches the exit, prev and next listeners and sets up the WebView. The
 * WebViewClient passes tel:, mailto:, sms: and PDF links to other handlers and lets all other
 * links load in place. After each page load it shows or hides the arrows through findCachedView,
 * whose viewCache lasts until onDestroyView.
 */
package com.velnevio.mydefaultpname.dialogs

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.navigation.EventLog

class WebViewDialogFragment: DialogFragment() {
    /**
     * Keyed by view id and filled lazily by findCachedView; onDestroyView empties it so views from
     * a destroyed hierarchy are never handed out again.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set the full screen style for the dialog
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.dialog_custom_webview, container, false)!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onStart() {
        super.onStart()
        // Setting both dimensions to MATCH_PARENT makes the dialog window fill the screen; when
        // there is no dialog this step is skipped.
        dialog?.let { it.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Get the title from the arguments
        val title = arguments?.getString("TITLE")
        val bgColor = arguments?.getString("BG_COLOR")
        val fgColor = arguments?.getString("FG_COLOR")
        val html = arguments?.getString("HTML")
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so both
        // color arguments must be valid color strings such as "#RRGGBB".
        view.findViewById<TextView>(R.id.webviewDialogTitle).setBackgroundColor(Color.parseColor(bgColor))
        view.findViewById<TextView>(R.id.webviewDialogTitle).setTextColor(Color.parseColor(fgColor))
        // Set the title text
        view.findViewById<TextView>(R.id.webviewDialogTitle).text = title
        // Set up the close button
        view.findViewById<TextView>(R.id.exit_button).setOnClickListener(ExitClickListener(this))
        view.findViewById<ImageView>(R.id.webviewPrev).setOnClickListener(PrevClickListener(this))
        view.findViewById<ImageView>(R.id.webviewNext).setOnClickListener(NextClickListener(this))
        view.findViewById<WebView>(R.id.webviewDialog).apply {
            settings.apply {
                allowContentAccess = true
                javaScriptEnabled = true
                // builtInZoomControls with displayZoomControls off gives pinch zoom without
                // on-screen buttons, and loadWithOverviewMode starts zoomed out to fit the content
                // width.
                setSupportZoom(true)
                loadWithOverviewMode = true
                displayZoomControls = false
                builtInZoomControls = true
            }
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Runs after every page load, so the prev and next arrows always reflect the
                    // current back/forward history. Each arrow is GONE when there is nowhere to
                    // go.
                    // A page that finishes after the dialog's views are gone changes nothing.
                    if (this@WebViewDialogFragment.view == null) return
                    if ((findCachedView(R.id.webviewDialog) as WebView).canGoBack()) {
                        (findCachedView(R.id.webviewPrev) as ImageView).visibility = View.VISIBLE
                    } else {
                        (findCachedView(R.id.webviewPrev) as ImageView).visibility = View.GONE
                    }
                    if ((findCachedView(R.id.webviewDialog) as WebView).canGoForward()) {
                        (findCachedView(R.id.webviewNext) as ImageView).visibility = View.VISIBLE
                    } else {
                        (findCachedView(R.id.webviewNext) as ImageView).visibility = View.GONE
                    }
                }

                // Returning true stops the WebView from loading the URL itself; returning false
                // lets it navigate, so the page lands in the history that the arrows check.
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String
                ): Boolean {
                    // Launch application on call
                    if (url.startsWith("tel:")) {
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                        view.context.startActivity(intent)
                        return true
                    }
                    // Launch application to send email
                    if (url.startsWith("mailto:")) {
                        view.context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(url.replace("//", ""))
                            )
                        )
                        return true
                    }
                    // Launch application to send SMS
                    if (url.startsWith("sms:")) {
                        val intent =
                            Intent(Intent.ACTION_SENDTO, Uri.parse(url))
                        view.context.startActivity(intent)
                        return true
                    }
                    // Open PDF links
                    if (".pdf" == StringUtils.getFileExtension(url)) {
                        EventLog.openPdf(
                            view.context,
                            url
                        )
                    } else {
                        return false
                    }
                    return true
                }
            }
            // With a null base URL, relative links in the HTML have no host to resolve against;
            // html!! throws if the "HTML" argument was not supplied.
            loadDataWithBaseURL(null, html!!, "text/html", "UTF-8", null)
        }
    }

    /**
     * Returns the cached view, or else looks up the id under the current fragment view and caches
     * the result. When there is no view or no match it returns null and caches nothing, so a later
     * call tries again.
     */
    fun findCachedView(viewId: Int): View? {
        return viewCache[viewId] ?: view?.findViewById<View>(viewId)?.also {
            viewCache[viewId] = it
        }
    }
}
