/*
 * Holds a UserRepository and declares no members of its own.
 */
package com.velnevio.mydefaultpname.core.domain.usecase.user

import com.velnevio.mydefaultpname.core.domain.repository.user.UserRepository

class UserUseCase(private val userRepository: UserRepository)
