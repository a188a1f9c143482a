package com.velnevio.mydefaultpname.config.ribbons

/** A badge ribbon an attendee can wear; type is fun, professional or exclusive; imageUrl its picture. */
class Ribbon(var id: Int = 0, var name: String = "", var type: String = "", var imageUrl: String? = null)
