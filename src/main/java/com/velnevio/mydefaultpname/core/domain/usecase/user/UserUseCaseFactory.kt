/*
 * Builds a new UserUseCase on each get(), over the provider's UserRepository.
 */
package com.velnevio.mydefaultpname.core.domain.usecase.user

import com.velnevio.mydefaultpname.core.domain.repository.user.UserRepository
import dagger.internal.Factory
import javax.inject.Provider

class UserUseCaseFactory(private val userRepository: Provider<UserRepository>) : Factory<UserUseCase> {
    override fun get(): UserUseCase = UserUseCase(userRepository.get())
}
