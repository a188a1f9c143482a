package com.velnevio.mydefaultpname.search.helper

import com.velnevio.mydefaultpname.database.AppDatabase

/** The search of a web page screen: the event's database and the address of the page shown. */
class SearchHelper(val database: AppDatabase?, val url: String?)
