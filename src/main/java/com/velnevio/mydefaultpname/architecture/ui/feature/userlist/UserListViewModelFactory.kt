/*
 * Builds a UserListViewModel for Dagger, taking the user use case from its provider on each get().
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.userlist

import com.velnevio.mydefaultpname.core.domain.usecase.user.UserUseCase
import dagger.internal.Factory
import javax.inject.Provider

class UserListViewModelFactory(private val userUseCase: Provider<UserUseCase>) : Factory<UserListViewModel> {
    override fun get(): UserListViewModel = UserListViewModel(userUseCase.get())
}
