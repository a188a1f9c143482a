package com.velnevio.mydefaultpname.architecture.domain.util

/** The state of a request a screen observes: loading, success with its data, or error with its cause. */
class Result<out T>(val status: Status, val data: T?, val error: Throwable?) {

    /** In this order: the screens read success as 0, error as 1 and loading as 2. */
    enum class Status { SUCCESS, ERROR, LOADING }

    companion object {
        /**
         * data may be null when T is nullable, so read status rather than testing data for null.
         */
        fun <T> success(data: T): Result<T> = Result(Status.SUCCESS, data, null)
        fun <T> error(error: Throwable): Result<T> = Result(Status.ERROR, null, error)
        fun <T> loading(): Result<T> = Result(Status.LOADING, null, null)
    }
}
