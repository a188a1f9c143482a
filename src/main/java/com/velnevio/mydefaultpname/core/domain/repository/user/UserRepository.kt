/*
 * Holds a user remote source and declares no members of its own.
 */
package com.velnevio.mydefaultpname.core.domain.repository.user

import com.velnevio.mydefaultpname.architecture.data.source.user.remote.UserRemoteDataSource

class UserRepository(private val remoteDataSource: UserRemoteDataSource)
