package com.velnevio.mydefaultpname.booths.speakers

import android.view.View
import com.velnevio.mydefaultpname.contact.ContactAction
import com.velnevio.mydefaultpname.menu.actions.mailContact

/** The contact card's e-mail button: a plain e-mail to the contact. */
class ContactEmailListener(private val contact: ContactAction?) : View.OnClickListener {
    override fun onClick(v: View) {
        // contact may be null; the organization then passed on is "".
        mailContact(contact, v.context, contact?.organization.orEmpty())
    }
}
