package com.velnevio.mydefaultpname.menu.actions

import android.content.Context
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.contact.ContactAction

/** Asks the booth contact a question: an e-mail to them, its subject naming the event. */
class AskQuestionAction {
    fun perform(contact: ContactAction?, context: Context, appInfo: AppInfo?) {
        // Without app info the subject reads "Question from the event"; an unreachable contact
        // gets no mail.
        mailContact(contact, context, "Question from " + (appInfo?.eventName ?: "the event"))
    }
}
