/*
 * Holds the ApiService given at construction and declares no methods.
 */
package com.velnevio.mydefaultpname.architecture.data.source.user.remote

import com.velnevio.mydefaultpname.architecture.data.network.rest.ApiService

class UserRemoteDataSource(private val apiService: ApiService)
