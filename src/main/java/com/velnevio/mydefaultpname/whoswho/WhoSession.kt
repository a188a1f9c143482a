package com.velnevio.mydefaultpname.whoswho

/**
 * The person a who's-who screen shows.
 */
class WhoSession(val whoData: WhoData)
