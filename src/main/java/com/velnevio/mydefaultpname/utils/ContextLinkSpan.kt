package com.velnevio.mydefaultpname.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Browser
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import timber.log.Timber

/**
 * A link of styled text that opens its URL from the given context (the screen), not from the
 * view's own context.
 */
class ContextLinkSpan(private val context: Context, private val urlSpan: URLSpan) : ClickableSpan() {

    override fun onClick(widget: View) {
        // The app's package as EXTRA_APPLICATION_ID lets a browser reuse one window for this app's
        // links.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlSpan.url))
            .putExtra(Browser.EXTRA_APPLICATION_ID, context.packageName)
        // A URL no installed app opens is only logged, and the tap does nothing.
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.w("No app opens %s", urlSpan.url)
        }
    }
}
