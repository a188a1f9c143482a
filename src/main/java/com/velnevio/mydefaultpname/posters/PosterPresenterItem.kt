package com.velnevio.mydefaultpname.posters

/**
 * A presenter of a poster as the poster list names it: the link's role and the presenter's names.
 */
class PosterPresenterItem(
    val role: String?,
    val name: String?,
    val org: String?,
    val photoUrl: String?,
    val firstName: String?,
    val middleInitial: String?,
    val lastName: String?,
    val pronouns: String?
)
