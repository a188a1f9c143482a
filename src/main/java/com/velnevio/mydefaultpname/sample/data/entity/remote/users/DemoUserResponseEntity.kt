package com.velnevio.mydefaultpname.sample.data.entity.remote.users

/** One page of the reqres.in demo user list. */
class DemoUserResponseEntity {
    var page: Int = 0
    /**
     * Each user stays a raw key-value map; the list defaults to empty, never null.
     */
    var data: List<Map<String, Any>> = emptyList()
}
