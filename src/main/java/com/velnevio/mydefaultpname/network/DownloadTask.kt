/*
 * Maps a data type id to the downloader for that type and runs it through DownloadRunner, which
 * logs a warning naming the type when nothing was stored. Each branch builds a new downloader for
 * the conference given here. A DataDownloader such as the news one builds its own DownloadRunner
 * in download(), which fetches the server reply and hands it to the type's parser. Ids with no
 * branch, and type 7 without a conference, return false without any request.
 */
package com.velnevio.mydefaultpname.network

import com.velnevio.mydefaultpname.appusers.AppUsersDownloader
import com.velnevio.mydefaultpname.attendees.AttendeeDownloader
import com.velnevio.mydefaultpname.booths.BoothDownloader
import com.velnevio.mydefaultpname.booths.notes.BoothNotesDownloader
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigDownloader
import com.velnevio.mydefaultpname.config.ConfigSettingsDownloader
import com.velnevio.mydefaultpname.documents.DocumentDownloader
import com.velnevio.mydefaultpname.feed.FeedDownloader
import com.velnevio.mydefaultpname.gdpr.GdprDownloader
import com.velnevio.mydefaultpname.grabbag.GrabBagDownloader
import com.velnevio.mydefaultpname.home.HomeScreenDownloader
import com.velnevio.mydefaultpname.meeting.MeetingDownloader
import com.velnevio.mydefaultpname.messages.MessageDownloader
import com.velnevio.mydefaultpname.news.NewsDownloader
import com.velnevio.mydefaultpname.posters.PosterDownloader
import com.velnevio.mydefaultpname.posters.notes.PosterNotesDownloader
import com.velnevio.mydefaultpname.presentations.PresentationDownloader
import com.velnevio.mydefaultpname.presentations.slides.PresentationNotesDownloader
import com.velnevio.mydefaultpname.presentations.slides.SlideDownloader
import com.velnevio.mydefaultpname.presenters.PresenterDetailsDownloader
import com.velnevio.mydefaultpname.presenters.PresenterDownloader
import com.velnevio.mydefaultpname.schedules.ScheduleDownloader
import com.velnevio.mydefaultpname.surveys.SurveyDownloader
import com.velnevio.mydefaultpname.tasks.TaskDownloader
import com.velnevio.mydefaultpname.tasks.achievements.AchievementDownloader
import com.velnevio.mydefaultpname.tasks.players.PlayerDownloader
import com.velnevio.mydefaultpname.team_members.TeamMemberDownloader
import com.velnevio.mydefaultpname.todos.TodoDownloader
import com.velnevio.mydefaultpname.whoswho.WhosWhoDownloader

/** Downloads one data type of the conference, by its type id, with the downloader the full sync uses for it. */
class DownloadTask(private val conference: Conference?) {

    /** False when the download failed or the type id names no data type. */
    fun download(type: Int): Boolean {
        // Every branch must give a NetworkTask, since the result goes to DownloadRunner.download.
        // Ids 10, 11 and 13, and any id below 1 or above 32, reach the else branch.
        val task = when (type) {
            1 -> PresentationDownloader(conference)
            2 -> PosterDownloader(conference)
            3 -> AppUsersDownloader(conference)
            4 -> AttendeeDownloader(conference)
            5 -> BoothDownloader(conference)
            6 -> PresenterDownloader(conference)
            // This downloader is built only with a non-null conference, so a null one ends the
            // call here with false; the other branches take the conference as it is.
            7 -> PresenterDetailsDownloader(conference ?: return false)
            8 -> ConfigDownloader(conference)
            // Type 9, for example, fetches the server URL plus
            // /app/data/news.asp?eventID=<eventId>&clientID=<clientId> and keeps the reply through
            // KeptReplyParser.
            9 -> NewsDownloader(conference)
            12 -> ScheduleDownloader(conference)
            14 -> MessageDownloader(conference)
            15 -> PresentationNotesDownloader(conference)
            16 -> BoothNotesDownloader(conference)
            17 -> TaskDownloader(conference)
            18 -> SurveyDownloader(conference)
            19 -> AchievementDownloader(conference)
            20 -> WhosWhoDownloader(conference)
            21 -> PlayerDownloader(conference)
            22 -> PosterNotesDownloader(conference)
            23 -> HomeScreenDownloader(conference)
            24 -> GrabBagDownloader(conference)
            25 -> ConfigSettingsDownloader(conference)
            26 -> MeetingDownloader(conference)
            27 -> DocumentDownloader(conference)
            28 -> TeamMemberDownloader(conference)
            29 -> TodoDownloader(conference)
            30 -> FeedDownloader(conference, "General", 30, null, false)
            31 -> GdprDownloader(conference)
            32 -> SlideDownloader(conference, "0")
            else -> return false
        }
        // The type id is passed so that a failed download is logged under the type's name.
        return DownloadRunner(conference).download(task, type)
    }
}
