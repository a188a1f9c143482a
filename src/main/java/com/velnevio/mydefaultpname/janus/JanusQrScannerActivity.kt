package com.velnevio.mydefaultpname.janus

import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.janus.apps.JanusAppRepository

/** The container's QR scanner, injected with the stored event apps. */
class JanusQrScannerActivity : BaseActivity() {
    /**
     * Set through JanusMembersInjector; any read before then throws.
     */
    lateinit var appRepository: JanusAppRepository
}
