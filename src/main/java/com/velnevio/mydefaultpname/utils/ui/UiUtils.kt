package com.velnevio.mydefaultpname.utils.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.text.Spanned
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView

import androidx.core.content.FileProvider

import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.activities.SearchFilterState
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.whoswho.ui.items.WhosWhoConferenceItem
import com.velnevio.mydefaultpname.whoswho.ui.items.WhosWhoSimpleItem

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.nio.file.Files
import java.nio.file.Paths

object UiUtils {
    @JvmStatic
    fun createWhosWhoItem(
        searchDisplayType: String,
        conference: Conference,
        title: String
    ): SearchFilterState {
        // A display type of exactly "0" picks the simple item. Any other value builds the
        // conference item and passes the type along.
        return if (searchDisplayType == "0") WhosWhoSimpleItem(
            conference,
            title
        ) else WhosWhoConferenceItem(
            conference,
            searchDisplayType,
            title
        )
    }

    /**
     * Helper method for parsing the RGB colors into doubles.
     */
    @JvmStatic
    fun parseRgba(color: String): DoubleArray {
        // Trailing empty fields are dropped, so "255,0,0," splits into three parts. Three parts
        // get alpha "1.0" appended, e.g. "10,20,30" becomes [10.0, 20.0, 30.0, 1.0]. Any count
        // other than three or four throws IllegalArgumentException.
        val rgba = color.split(",".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        if (rgba.size != 4) {
            if (rgba.size == 3) {
                val paddedRgba = Array(4) { "" }
                for (i in 0..2) {
                    paddedRgba[i] = rgba[i]
                }
                paddedRgba[3] = "1.0"
                Log.e("RBGA Issue", "$paddedRgba Attempting to resolve...")
                return parseRgba(paddedRgba)
            } else {
                throw IllegalArgumentException("RGBA format needs to be Red, Green, Blue, Alpha... $color")
            }
        }
        return parseRgba(rgba)
    }

    private fun parseRgba(rgba: Array<String>): DoubleArray {
        val colorWithAlpha = DoubleArray(rgba.size)

        for (i in rgba.indices) {
            //alpha in android is a float [0-1] not hex and a int 0-255
            colorWithAlpha[i] =
                if (!TextUtils.isEmpty(rgba[i]) && rgba[i] != "null") rgba[i].toDouble() else 0.0
        }
        return colorWithAlpha
    }

    /**
     * Parse a Color String and return it as an int
     */
    @JvmStatic
    fun parseColor(colorStr: String): Int {
        return try {
            val rgba = parseRgba(colorStr)
            // Alpha is a 0–1 fraction scaled to 0–255, while red, green and blue are used as given
            // and truncated. Example: "0,128,255,0.5" gives alpha 127 (from 127.5), red 0, green
            // 128 and blue 255. Any exception yields Color.RED.
            Color.argb(
                (255 * rgba[3]).toInt(),
                rgba[0].toInt(),
                rgba[1].toInt(),
                rgba[2].toInt()
            )
        } catch (e: Exception) {
            // Epic Error Color
            Color.RED
        }
    }

    @JvmStatic
    fun parseColorOrDefault(colorString: String?, defaultColor: Int): Int {
        // A null string returns defaultColor directly. Only IllegalArgumentException is caught,
        // which covers both the wrong part count and NumberFormatException. parseColor itself
        // never throws, so any failure must come from the parseRgba pass.
        return if (colorString == null) {
            defaultColor
        } else {
            try {
                // parseColor gives red for a malformed color; parseRgba throws for it instead.
                parseRgba(colorString)
                parseColor(colorString)
            } catch (e: IllegalArgumentException) {
                defaultColor
            }
        }
    }

    @JvmStatic
    fun getSharedFileUri(context: Context, file: File): Uri {
        // The authority must match a FileProvider declared with this package-name suffix.
        // getUriForFile throws when the file lies outside that provider's configured paths, which
        // sends control to the copy fallback.
        val authority = context.packageName + ".cropper.fileprovider"
        return try {
            Log.i("AIC", "Try get URI for scope storage - content://")
            FileProvider.getUriForFile(context, authority, file)
        } catch (providerError: Exception) {
            Log.e("AIC", providerError.message.toString())
            try {
                Log.w(
                    "AIC",
                    "ANR Risk -- Copying the file the location cache to avoid 'external-files-path' bug for N+ devices"
                )
                // The copy goes to cacheDir/CROP_LIB_CACHE under the same name, overwriting any
                // earlier copy. The directory is not created here, so if it is missing, opening
                // the output stream throws and the manual branch runs.
                val parentDir = File(context.cacheDir, "CROP_LIB_CACHE")
                val cachedFile = File(parentDir, file.name)
                var input: InputStream? = null
                var output: OutputStream? = null
                try {
                    input = FileInputStream(file)
                    output = FileOutputStream(cachedFile)
                    input.copyTo(output)
                    Log.i(
                        "AIC",
                        "Completed Android N+ file copy. Attempting to return the cached file"
                    )
                    return FileProvider.getUriForFile(context, authority, cachedFile)
                } catch (e: Exception) {
                    Log.e("AIC", e.message.toString())
                    Log.i("AIC", "Trying to provide URI manually")
                    // Builds a content string from the authority, a fixed folder and the file
                    // name. Errors from directory creation here propagate to the outer catch.
                    val path = "content://$authority/files/my_images/"
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Files.createDirectories(Paths.get(path))
                    } else {
                        val dir = File(path)
                        if (!dir.exists()) {
                            dir.mkdirs()
                        }
                    }
                    return Uri.parse(path + file.name)
                } finally {
                    // Runs on every exit from the copy block, including both returns. A null
                    // stream was never opened.
                    input?.close()
                    output?.close()
                }
            } catch (copyError: Exception) {
                Log.e("AIC", copyError.message.toString())
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    val externalCacheDir = context.externalCacheDir
                    if (externalCacheDir != null) {
                        try {
                            Log.i(
                                "AIC",
                                "Use External storage, do not work for OS 29 and above"
                            )
                            // The absolute path is appended under the cache path. For example,
                            // "/ext/cache" with "/img/a.jpg" gives "/ext/cache/img/a.jpg".
                            return Uri.fromFile(File(externalCacheDir.path, file.absolutePath))
                        } catch (externalError: Exception) {
                            Log.e("AIC", externalError.message.toString())
                        }
                    }
                }
                Log.i("AIC", "Try get URI using file://")
                Uri.fromFile(file)
            }
        }
    }

    /**
     * Read on every access. islarge is checked before isxl, so the large size of 24 wins if both
     * are true. Otherwise isxl gives 28, and 14 is the default.
     */
    @JvmStatic
    val titleTextSize: Int get() = if (EventScribeApplication.getAppContext().resources.getBoolean(R.bool.islarge)) {
        24
    } else if (EventScribeApplication.getAppContext().resources.getBoolean(R.bool.isxl)) {
        28
    } else {
        14
    }

    /**
     * Same precedence as titleTextSize: 18 for islarge, 24 for isxl, otherwise 12.
     */
    @JvmStatic
    val bodyTextSize: Int get() = if (EventScribeApplication.getAppContext().resources.getBoolean(R.bool.islarge)) {
        18
    } else if (EventScribeApplication.getAppContext().resources.getBoolean(R.bool.isxl)) {
        24
    } else {
        12
    }

    /**
     * Sets both default font sizes, then wraps body in a page with white text and links, a
     * transparent background, zero margin and 150% line height. Every plain <h1> tag also gets
     * line-height 1. A null body loads nothing, but the view background is still made transparent.
     */
    @JvmStatic
    fun loadHtmlWithFontSize(
        webView: WebView,
        body: String?,
        textSize: Int
    ) {
        val fontColor = "#FFFFFF"
        val bgColor = "transparent"
        webView.settings.setDefaultFixedFontSize(textSize)
        webView.settings.defaultFontSize = textSize
        val css = "<style type=\"text/css\">a{color:$fontColor;}</style>"
        if (body != null) {
            webView.loadDataWithBaseURL(
                null,
                (css + "<body style=\"color:"
                    + fontColor + ";background-color:" + bgColor + ";margin:0;padding:0;line-height:150%\">"
                    + "<div style=\"color:white;\">" + body + "</div></body>")
                    .replace("<h1>", "<h1 style=\"line-height: 1;\">"), null, "utf-8", null
            )

            // Switch the WebView to a software layer via reflection.
            try {
                // setLayerType is looked up and called by reflection. Any failure is ignored, and
                // the view keeps its current layer type.
                View::class.java.getMethod(
                    "setLayerType",
                    Int::class.javaPrimitiveType,
                    Paint::class.java
                )
                    .invoke(webView, View.LAYER_TYPE_SOFTWARE, Paint())
            } catch (e: Exception) { /* do nothing*/
            }
        }
        // Runs whether or not a body was loaded.
        webView.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Each color loses its first two characters, and the rest is prefixed with "#", so "FF112233"
     * becomes "#112233". A color shorter than two characters throws from substring, and an invalid
     * background throws from Color.parseColor before the page loads. A null body changes only the
     * font sizes.
     */
    @JvmStatic
    fun loadStyledHtml(
        webView: WebView,
        body: String?,
        textSize: Int,
        bgColor: String,
        fontColor: String
    ) {
        webView.settings.setDefaultFixedFontSize(textSize)
        webView.settings.defaultFontSize = textSize
        if (body != null) {
            val styledBody = "<html><head>" +
                    "<style type=\"text/css\">" +
                    "body{color: #" + fontColor.substring(2) + "; " +
                    "background-color: #" + bgColor.substring(2) + ";}" +
                    "</style></head><body>" +
                    body +
                    "</body></html>"
            webView.setBackgroundColor(Color.parseColor("#" + bgColor.substring(2)))
            webView.loadDataWithBaseURL(null, styledBody, null, "utf-8", null)
        }
    }

    @JvmStatic
    fun setVisibility(view: View, visibility: Int) {
        view.visibility = visibility
    }

    /**
     * Show a text view if this text is populated. If not, collapse its height to zero.
     */
    @JvmStatic
    fun setOptionalText(
        textView: TextView,
        key: String?,
        optionalText: String?
    ) {
        // Visibility follows key, not optionalText, so a non-empty key shows the view even when
        // optionalText is null or empty.
        if (StringUtils.isNotEmpty(key)) {
            textView.text = optionalText
            textView.visibility = View.VISIBLE
            // On this branch a null layoutParams is tolerated, and the height reset is skipped.
            textView.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            textView.requestLayout()
        } else {
            // Here layoutParams is dereferenced directly, so it must be non-null. The text and
            // visibility are left as they were, and no requestLayout follows.
            textView.layoutParams.height = 0
        }
    }

    /**
     * Show a text view if this text is populated. If not, apply the given visibility.
     */
    @JvmStatic
    fun setOptionalText(
        textView: TextView,
        key: String?,
        optionalText: Spanned?,
        emptyVisibility: Int
    ) {
        // When key is empty, emptyVisibility is applied and the previous text stays in the view.
        if (StringUtils.isNotEmpty(key)) {
            textView.text = optionalText
            textView.visibility = View.VISIBLE
        } else {
            textView.visibility = emptyVisibility
        }
    }

    @JvmStatic
    fun setOptionalText(
        textView: TextView,
        key: String?,
        optionalText: String?,
        emptyVisibility: Int
    ) {
        // String version of the Spanned overload above, using the same key rule.
        if (StringUtils.isNotEmpty(key)) {
            textView.text = optionalText
            textView.visibility = View.VISIBLE
        } else {
            textView.visibility = emptyVisibility
        }
    }
}
