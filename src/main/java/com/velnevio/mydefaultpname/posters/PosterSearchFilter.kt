package com.velnevio.mydefaultpname.posters

/**
 * The posters whose title, number, presenter's last name, topic or session contain the search
 * text (ignoring case); an empty text keeps every poster. The result is a new list.
 */
class PosterSearchFilter {
    fun filter(posters: List<PosterData>, text: CharSequence?): MutableList<PosterData> {
        // Surrounding spaces are dropped, so a text of only spaces keeps every poster.
        val term = text?.toString()?.trim().orEmpty()
        return posters.filterTo(ArrayList()) { poster ->
            term.isEmpty() || listOf(poster.title, poster.posterNumber, poster.posterPresenterLastname, poster.topic, poster.posterSessionName)
                .any { it?.contains(term, ignoreCase = true) == true }
        }
    }
}
