/*
 * Wraps one HomeScreenGridDao.findFirst lookup in a Callable, so the query runs only when call()
 * is invoked, on that thread. A null result is returned unchanged.
 */
package com.velnevio.mydefaultpname.di.storage

import com.velnevio.mydefaultpname.home.HomeScreenGrid
import com.velnevio.mydefaultpname.home.HomeScreenGridDao
import com.velnevio.mydefaultpname.database.QueryParams
import java.util.concurrent.Callable

class HomeScreenGridLoader(
    private val dao: HomeScreenGridDao,
    private val query: QueryParams
) : Callable<HomeScreenGrid?> {
    override fun call(): HomeScreenGrid? {
        return dao.findFirst(query)
    }
}
