package com.velnevio.mydefaultpname.gdpr

import com.velnevio.mydefaultpname.base.BaseActivity

/**
 * An activity that adds nothing to what BaseActivity provides.
 */
class GdprActivity : BaseActivity()
