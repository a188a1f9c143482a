package com.velnevio.mydefaultpname.tiles

/** A named part of a tile grid and the factory that opens its tiles. */
class TileSection(val name: String, val factory: TileFactory)
