package com.velnevio.mydefaultpname.menu.actions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.velnevio.mydefaultpname.contact.ContactAction
import timber.log.Timber

/** An e-mail to the contact with this subject, in the device's mail app; nothing for a contact that may not be reached. */
internal fun mailContact(contact: ContactAction?, context: Context, subject: String) {
    val email = contact?.email
    if (contact == null || !contact.allowed || email.isNullOrBlank()) {
        return
    }
    // The address is URI-encoded so characters such as "+" or spaces survive inside the mailto:
    // URI.
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Uri.encode(email)))
        .putExtra(Intent.EXTRA_SUBJECT, subject)
    // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
    if (context !is android.app.Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    // With no mail app installed this only logs and opens nothing.
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Timber.w(e, "no mail app")
    }
}
