package com.velnevio.mydefaultpname.recycler

/** A section of a list: its title (for the side index and header) and the position of its first row. */
class SectionHeader(val title: String?, val position: Int)
