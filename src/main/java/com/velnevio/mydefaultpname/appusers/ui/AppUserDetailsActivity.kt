/*
 * Shows one stored app user. onCreate loads the row named by the "accountID" extra, then
 * updateView fills in the account, ribbons, sharing text and bookmark icon. The companion exposes
 * the loaded user and its store as static calls for code outside the class, such as the bookmark
 * callback built here.
 */
package com.velnevio.mydefaultpname.appusers.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserDataStore
import com.velnevio.mydefaultpname.base.BaseActivity

/** One app user's details (extra "accountID"): account, ribbons and sharing, with the bookmark toggle. */
class AppUserDetailsActivity : BaseActivity() {
    /**
     * Null when no stored row matches the extra, in which case updateView sets the account and
     * ribbon texts to null.
     */
    private var appUser: AppUser? = null
    private var database: AppUserDataStore? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_user_details)
        database = AppUserDataStore(this)
        // The store and user are set before the callback and click listener exist, so a tap finds
        // them loaded. The user may still be null.
        appUser = database!!.find(intent.getStringExtra("accountID"))
        val bookmark = AppUserBookmarkCallback(this)
        findViewById<ImageView>(R.id.app_user_bookmark).setOnClickListener { bookmark.toggle() }
        updateView(this, appUser)
    }

    companion object {
        @JvmStatic
        fun appUser(activity: AppUserDetailsActivity): AppUser? = activity.appUser

        @JvmStatic
        fun database(activity: AppUserDetailsActivity): AppUserDataStore? = activity.database

        @JvmStatic
        fun updateView(activity: AppUserDetailsActivity, user: AppUser?) {
            activity.findViewById<TextView>(R.id.app_user_account).text = user?.accountID
            activity.findViewById<TextView>(R.id.app_user_ribbons).text = user?.ribbonIDs
            activity.findViewById<TextView>(R.id.app_user_sharing).setText(
                if (StringUtils.isTrue(user?.shareStatus)) R.string.app_user_shares else R.string.app_user_does_not_share)
            // The bookmark state drives both the drawable and its content description, so screen
            // readers hear the state the icon shows.
            val bookmarked = StringUtils.isTrue(user?.bookmarked)
            activity.findViewById<ImageView>(R.id.app_user_bookmark).apply {
                setImageResource(if (bookmarked) R.drawable.item_bookmarked else R.drawable.item_not_bookmarked)
                contentDescription = activity.getString(if (bookmarked) R.string.item_bookmarked else R.string.item_not_bookmarked)
            }
        }
    }
}
