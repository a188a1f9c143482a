package com.velnevio.mydefaultpname.presenters

/**
 * A presenter as a row of the presenter lists.
 */
class PosterPresenter(private val presenterData: PresenterData) {
    fun getPresenterData(): PresenterData = presenterData

    /**
     * Null when the wrapped presenter has no id.
     */
    fun getPresenterId(): String? = presenterData.id
}
