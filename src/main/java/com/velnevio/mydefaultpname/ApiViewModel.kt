/*
 * Subclass view models get the ApiService read from ApiServiceHolder at construction, through a
 * protected field.
 */
package com.velnevio.mydefaultpname

import androidx.lifecycle.ViewModel
import com.velnevio.mydefaultpname.architecture.data.network.rest.ApiService
import com.velnevio.mydefaultpname.data.ApiServiceHolder

abstract class ApiViewModel : ViewModel() {
    protected val apiService: ApiService = ApiServiceHolder.apiService
}
