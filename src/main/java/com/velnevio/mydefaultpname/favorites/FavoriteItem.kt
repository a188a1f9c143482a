package com.velnevio.mydefaultpname.favorites

/** One favourite presentation of the server's list, with where it was made ("external", "block" or none). */
class FavoriteItem(val id: String? = null, val favSource: String? = null)
