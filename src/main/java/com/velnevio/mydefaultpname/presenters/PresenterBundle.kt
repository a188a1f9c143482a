package com.velnevio.mydefaultpname.presenters

import com.velnevio.mydefaultpname.schedules.SchedulePdf

/**
 * The presenters of one presentation and their handouts, keyed by presenter id.
 */
class PresenterBundle(val presenters: List<PresenterData>, val handouts: Map<String, SchedulePdf>)
