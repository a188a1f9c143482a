/*
 * Returns true when the error is a NoInternetException or a NoLeadIdException. For every other
 * type it writes a debug line and throws the same error object out of call.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.data.exceptions.NoInternetException
import com.velnevio.mydefaultpname.architecture.data.exceptions.NoLeadIdException
import java.util.concurrent.Callable
import timber.log.Timber

class RethrowUnhandledError(private val error: Throwable) :
    Callable<Boolean> {
  override fun call(): Boolean {
    if ((error is NoInternetException) || (error is NoLeadIdException)) {
      return true
    } else {
      Timber.d("Throwing exception display message in the Activity")
      throw error
    }
  }

}
