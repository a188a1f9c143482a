/*
 * A view model that only keeps the user use case it is given.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.userlist

import androidx.lifecycle.ViewModel
import com.velnevio.mydefaultpname.core.domain.usecase.user.UserUseCase

class UserListViewModel(private val userUseCase: UserUseCase) : ViewModel()
