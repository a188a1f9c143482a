package com.velnevio.mydefaultpname.presenters

/**
 * A presenter as a row of the presenter lists.
 */
class PosterPresenter(val presenterData: PresenterData) {
    val presenterId: String? get() = presenterData.id
}
