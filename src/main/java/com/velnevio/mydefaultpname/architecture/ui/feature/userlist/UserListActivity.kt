/*
 * An activity holding only a lateinit view model factory, which throws if read before it is set.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.userlist

import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.core.presentation.viewmodel.factory.ViewModelFactory

class UserListActivity : BaseActivity() {
    lateinit var viewModelFactory: ViewModelFactory
}
