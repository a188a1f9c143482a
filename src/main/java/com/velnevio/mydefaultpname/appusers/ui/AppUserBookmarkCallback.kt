/*
 * Bookmark listener for the app-user detail screen that reads and flips the user's bookmarked
 * flag, stored as the strings "1" and "0", then saves it and redraws.
 */
package com.velnevio.mydefaultpname.appusers.ui

import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.bookmarks.BookmarkListener

class AppUserBookmarkCallback(private val activity: AppUserDetailsActivity) : BookmarkListener  {
    override fun isBlockFav() = false

    override fun isExternalFav() = false

    override fun isBookmarked() = StringUtils.isTrue(AppUserDetailsActivity.appUser(activity)!!.bookmarked)

    override fun toggle() {
        // A value StringUtils.isTrue accepts becomes "0", and any other value becomes "1".
        if (StringUtils.isTrue(AppUserDetailsActivity.appUser(activity)!!.bookmarked)) {
            AppUserDetailsActivity.appUser(activity)!!.bookmarked = "0"
        } else {
            AppUserDetailsActivity.appUser(activity)!!.bookmarked = "1"
        }
        // The same in-memory user object is saved first and then handed to the view refresh.
        AppUserDetailsActivity.database(activity)!!.update(AppUserDetailsActivity.appUser(activity))
        AppUserDetailsActivity.updateView(activity, AppUserDetailsActivity.appUser(activity))
    }
}
