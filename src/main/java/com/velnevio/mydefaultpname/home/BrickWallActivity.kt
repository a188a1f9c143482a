/*
 * Adds a ViewModelFactory property to BaseActivity; reading it before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package com.velnevio.mydefaultpname.home

import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.core.presentation.viewmodel.factory.ViewModelFactory

class BrickWallActivity : BaseActivity() {
    lateinit var viewModelFactory: ViewModelFactory
}
