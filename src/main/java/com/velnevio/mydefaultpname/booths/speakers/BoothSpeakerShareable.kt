package com.velnevio.mydefaultpname.booths.speakers

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.booths.BoothData
import java.io.File

/**
 * A booth contact forwarded by e-mail: no recipient (the user picks one), the contact's name and
 * company as subject, their details as body, and their vCard (in the cache folder) attached.
 */
class BoothSpeakerShareable(
    private val speaker: BoothSpeakerData?,
    private val booth: BoothData?,
    private val eventName: String?
) {
    val emailsTo: Array<String> = arrayOf()

    /**
     * E.g. "Name - Company". Blank parts are dropped, so no dangling " - " is left.
     */
    val emailSubject: String
        get() = listOfNotNull(speaker?.fullName, booth?.getCompanyDisplayName(false))
            .filter { it.isNotBlank() }.joinToString(" - ")

    /**
     * Null lines go first, then blank ones. position and organization are never null but may be
     * blank.
     */
    val emailBody: String
        get() = listOfNotNull(
            speaker?.fullName, speaker?.position, speaker?.organization, speaker?.email,
            speaker?.workPhone?.let { "Work Phone: $it" }, speaker?.cellPhone?.let { "Cell Phone: $it" },
            eventName?.let { "Met at $it" }
        ).filter { it.isNotBlank() }.joinToString("\n")

    /** The contact's vCard, written on each read; null without a contact. */
    val shareFile: File?
        get() {
            val contact = speaker ?: return null
            // Lines end in CRLF, as vCard requires.
            val card = StringBuilder("BEGIN:VCARD\r\nVERSION:3.0\r\n")
            // FN is always written, empty when there is no name, since vCard 3.0 requires it.
            card.append("FN:").append(contact.fullName.orEmpty()).append("\r\n")
            if (contact.organization.isNotBlank()) card.append("ORG:").append(contact.organization).append("\r\n")
            if (contact.position.isNotBlank()) card.append("TITLE:").append(contact.position).append("\r\n")
            contact.email?.takeIf { it.isNotBlank() }?.let { card.append("EMAIL:").append(it).append("\r\n") }
            contact.workPhone?.takeIf { it.isNotBlank() }?.let { card.append("TEL;TYPE=WORK:").append(it).append("\r\n") }
            contact.cellPhone?.takeIf { it.isNotBlank() }?.let { card.append("TEL;TYPE=CELL:").append(it).append("\r\n") }
            card.append("END:VCARD\r\n")
            // Fixed name: every read overwrites the same cache file, so a later share replaces the
            // earlier card. writeText throws on an I/O failure.
            val file = File(EventScribeApplication.getAppContext().cacheDir, "contact.vcf")
            file.writeText(card.toString())
            return file
        }
}
