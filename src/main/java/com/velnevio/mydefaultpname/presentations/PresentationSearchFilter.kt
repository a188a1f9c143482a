package com.velnevio.mydefaultpname.presentations

/**
 * The rows whose title, session name, authors or number contain the search text (ignoring case);
 * an empty text keeps every row.
 */
class PresentationSearchFilter {
    fun filter(items: List<PresentationData>, text: CharSequence?): List<PresentationData> {
        // Blank text returns the same list, not a copy.
        val term = text?.toString()?.trim().orEmpty()
        if (term.isEmpty()) return items
        return items.filter { row ->
            listOf(row.title, row.sessionName, row.authorsDisplay, row.number).any { it?.contains(term, ignoreCase = true) == true }
        }
    }
}
