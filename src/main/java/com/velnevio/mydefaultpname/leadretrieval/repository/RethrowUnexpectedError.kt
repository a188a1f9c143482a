/*
 * Treats NoInternetException and NoLeadIdException as handled by returning true. Any other error
 * is logged at debug level and rethrown from call, so the caller receives the original throwable.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository

import com.velnevio.mydefaultpname.architecture.data.exceptions.NoInternetException
import com.velnevio.mydefaultpname.architecture.data.exceptions.NoLeadIdException
import java.util.concurrent.Callable
import timber.log.Timber

class RethrowUnexpectedError(private val error: Throwable) :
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
