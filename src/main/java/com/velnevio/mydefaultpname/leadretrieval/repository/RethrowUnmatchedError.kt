/*
 * Answers true for NoInternetException or NoLeadIdException and rethrows anything else after a
 * debug log. Although the Callable is typed Boolean?, call never yields null.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.data.exceptions.NoInternetException
import com.velnevio.mydefaultpname.architecture.data.exceptions.NoLeadIdException
import java.util.concurrent.Callable
import timber.log.Timber

class RethrowUnmatchedError(private val error: Throwable) :
    Callable<Boolean?> {
  override fun call(): Boolean {
    if ((error is NoInternetException) || (error is NoLeadIdException)) {
      return true
    } else {
      Timber.d("Throwing exception display message in the Activity")
      throw error
    }
  }

}
