/*
 * Immutable contact record in which only name is required; every other field is nullable, and
 * pronouns defaults to an empty string.
 */
package com.velnevio.mydefaultpname.utils

data class ContactInfo(
    val name: String,
    val cellPhone: String?,
    val workPhone: String?,
    val photo: String?,
    val email: String?,
    val cityState: String?,
    val organization: String?,
    val position: String?,
    val pronouns: String? = ""
) {
    /**
     * Labels the output as Contact rather than ContactInfo and lists every field, printing nulls
     * as "null".
     */
    override fun toString(): String =
        "Contact(name=$name, cellPhone=$cellPhone, workPhone=$workPhone, photo=$photo, email=$email, " +
                "cityState=$cityState, organization=$organization, position=$position, pronouns=$pronouns)"
}
