/*
 * Acts as an image-load callback that opens the contacts app's insert form, prefilled from
 * ContactInfo, once the contact's photo load ends. Completion passes the bitmap, while failure and
 * cancellation pass null, so the contact is then added without a photo. The result callback gets
 * true when an activity was started and false when no app handles the insert.
 */
package com.velnevio.mydefaultpname.utils

import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.provider.ContactsContract
import android.view.View
import com.nostra13.universalimageloader.core.assist.FailReason
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.images.ImageLoadCallback
import timber.log.Timber
import java.io.ByteArrayOutputStream

/**
 * Adds the contact to the phone's contacts once their photo has loaded (without the photo when
 * it can't be loaded): the contacts app's new-contact form, filled in. [added] is told whether a
 * contacts app took it.
 */
class ContactAddListener(private val contactInfo: ContactInfo, private val added: (Boolean) -> Unit) : ImageLoadCallback {

    /**
     * Nothing happens at the start; the form opens only from the three ending callbacks.
     */
    override fun onLoadingStarted(imageUri: String?, view: View?) {}

    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) = addContact(null)

    /**
     * A completed load with a null bitmap also adds the contact without a photo.
     */
    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) = addContact(loadedImage)

    override fun onLoadingCancelled(imageUri: String?, view: View?) = addContact(null)

    private fun addContact(photo: Bitmap?) {
        val intent = Intent(ContactsContract.Intents.Insert.ACTION)
            .setType(ContactsContract.RawContacts.CONTENT_TYPE)
            .putExtra(ContactsContract.Intents.Insert.NAME, contactInfo.name)
            .putExtra(ContactsContract.Intents.Insert.PHONE, contactInfo.cellPhone)
            .putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, contactInfo.workPhone)
            .putExtra(ContactsContract.Intents.Insert.EMAIL, contactInfo.email)
            .putExtra(ContactsContract.Intents.Insert.COMPANY, contactInfo.organization)
            .putExtra(ContactsContract.Intents.Insert.JOB_TITLE, contactInfo.position)
            .putExtra(ContactsContract.Intents.Insert.POSTAL, contactInfo.cityState)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (photo != null) {
            val bytes = ByteArrayOutputStream()
            // The photo goes in as PNG bytes in a Photo data row under the insert's DATA extra;
            // PNG is lossless, so the quality of 100 has no effect.
            photo.compress(Bitmap.CompressFormat.PNG, 100, bytes)
            val row = ContentValues()
            row.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
            row.put(ContactsContract.CommonDataKinds.Photo.PHOTO, bytes.toByteArray())
            intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, arrayListOf(row))
        }
        try {
            // The application context is used here, which is why the intent carries
            // FLAG_ACTIVITY_NEW_TASK.
            EventScribeApplication.getAppContext().startActivity(intent)
            added(true)
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "no contacts app")
            added(false)
        }
    }
}
