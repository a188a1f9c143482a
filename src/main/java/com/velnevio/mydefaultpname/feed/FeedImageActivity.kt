package com.velnevio.mydefaultpname.feed

import com.velnevio.mydefaultpname.base.BaseActivity

/**
 * An activity that adds nothing to BaseActivity.
 */
class FeedImageActivity : BaseActivity()
