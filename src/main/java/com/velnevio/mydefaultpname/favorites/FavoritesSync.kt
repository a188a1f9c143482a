/*
 * Pulls an account's favorites for one event from the server and passes them to handlers chosen
 * per type. syncEvent sets the conference that fetchFavorites builds its URL from, so it must run
 * first. It returns early when there is no network and asks again while the body is empty. It then
 * splits the body into &-separated key-payload entries. Presentation handlers receive parsed
 * FavoriteItem JSON, and the other handlers receive a comma-separated id list.
 */
package com.velnevio.mydefaultpname.favorites

import android.content.Context
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.presentations.PresentationFavoriteHandler
import com.velnevio.mydefaultpname.utils.ViewUtils
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import okhttp3.Request
import timber.log.Timber

class FavoritesSync(private val context: Context) {
    private var conference: Conference? = null

    /**
     * Returns the response body, or an empty string when the call throws, which the retry loop in
     * syncEvent treats as a failed attempt.
     */
    private fun fetchFavorites(): String? {
        try {
            val client = EventScribeApplication.getHttpClient()

            val requestBuilder = Request.Builder()
            val url = String.format(
                "%s/app/planner/FavPull2018-01.asp?" +
                "accountKey=%s&eventID=%s&accountID=%s",
                conference!!.app.serverUrl,
                conference!!.account.accountKey,
                conference!!.account.accountEventID,
                conference!!.account.accountID
            )
            requestBuilder.url(url)
            val response = FirebasePerfOkHttpClient.execute(client.newCall(requestBuilder.build()))
            return response.body?.string()
        } catch (e: Exception) {
            Timber.e(e)
        }
        return ""
    }

    fun syncEvent(eventId: String) {
        try {
            conference = Conference.getConference(eventId)
            if (!ViewUtils.isNetworkConnected(context)) {
                return
            }

            // At most three requests are made in all: the first, plus up to two retries taken only
            // while the body is still empty.
            var response = fetchFavorites()!!
            var retries = 0
            while (retries < 2 && !StringUtils.isNotEmpty(response)) {
                response = fetchFavorites()!!
                retries++
            }


            // Only a body that ends with the marker is whole and applied. A body holding only the
            // marker passes, and after stripping yields one empty line with no matching handler.
            if (StringUtils.isNotEmpty(response) && response.endsWith("@@@Quillmoor")) {

                response = response.replace("@@@Quillmoor", "")
                val lines =
                    response.split("&".toRegex()).toTypedArray()

                // Each entry splits on every hyphen. For example, "X-12,34" gives key X and
                // payload 12,34, passed on as ids 12 and 34, while a payload holding a hyphen
                // gives more than two parts and is skipped by the size check below.
                for (line in lines) {
                    val lineSplit =
                        line.split("-".toRegex()).toTypedArray()

                    val handler = FavoriteHandlerRegistry.find(lineSplit[0])
                    if (handler == null) {
                        continue
                    }

                    // The handler gets the event id before the checks below run, even for an entry
                    // that is then skipped.
                    handler.setEventId(conference!!.eventId)
                    // Entries are also dropped while the application has no account details, and
                    // this is checked again for each entry.
                    if (lineSplit.size != 2 || EventScribeApplication.getAccountDetails() == null) {
                        continue
                    }

                    if (handler is PresentationFavoriteHandler) {
                        val favorites =
                            Gson().fromJson(lineSplit[1], Array<FavoriteItem>::class.java)
                        handler.syncFavorites(
                            conference!!.eventId,
                            favorites
                        )
                    } else {
                        handler.syncFavoriteIds(
                            conference!!.eventId,
                            lineSplit[1].split(",".toRegex()).toTypedArray()
                        )
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Error")
        }
    }
}
