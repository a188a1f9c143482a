/*
 * Assigns already-built dependencies to the lateinit fields of three container screens. Each
 * assignment must run before its screen reads the field, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package com.velnevio.mydefaultpname.janus

import com.velnevio.mydefaultpname.janus.apps.JanusAppRepository

/** Sets the container screens' injected fields. */
object JanusMembersInjector {
    fun injectLoadHelper(activity: JanusLoadActivity, helper: JanusHelper) {
        activity.janusHelper = helper
    }

    fun injectFindEventsHelper(fragment: JanusFindEventsFragment, helper: JanusHelper) {
        fragment.janusHelper = helper
    }

    fun injectQrScannerAppRepository(activity: JanusQrScannerActivity, repository: JanusAppRepository) {
        activity.appRepository = repository
    }
}
