/*
 * Runs a task through coroutines in three steps: onPreExecute on the Main dispatcher, then
 * doInBackground on IO, then onPostExecute back on Main.
 */
package com.velnevio.mydefaultpname.base

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

abstract class AsyncTaskCoroutine<I, O> {
    var result : O? = null

    open fun onPreExecute() {}

    abstract fun doInBackground(vararg params: I): O

    open fun onPostExecute(result: O?) {}

    /**
     * Waits for the IO work to finish before posting onPostExecute, so the callback always sees
     * the stored result.
     */
    private suspend fun callAsync(vararg input: I) = GlobalScope.async(Dispatchers.IO) {
        result = doInBackground(*input)
    }.await().also {
        GlobalScope.launch(Dispatchers.Main) {
            onPostExecute(result)
        }
    }

    fun <T> execute(vararg input: I) {
        GlobalScope.launch(Dispatchers.Main) {
            onPreExecute()
            callAsync(*input)
        }
    }
}
