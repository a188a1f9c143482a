/*
 * Web view screen whose search uses a SearchHelper built from databaseHelper and webviewUrl.
 */
package com.velnevio.mydefaultpname

import com.velnevio.mydefaultpname.search.helper.SearchHelper

class WebviewActivityWithSearch : WebviewActivity() {

    override fun setupSearch() {
        searchHelper = SearchHelper(databaseHelper, webviewUrl)
    }
}
