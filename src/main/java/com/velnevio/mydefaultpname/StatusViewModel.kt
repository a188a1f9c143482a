/*
 * Exposes one mutable Boolean LiveData that observers read and update.
 */
package com.velnevio.mydefaultpname

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class StatusViewModel : ViewModel() {
    val booleanLiveData = MutableLiveData<Boolean>()
}
