package com.velnevio.mydefaultpname.presentations

import android.os.Bundle

/**
 * The schedule codes a screen was opened for ("scheduleCodeApp", "scheduleCode2", "scheduleCode3"
 * in its bundle); each is null when not given.
 */
class ScheduleCodeHelper(private val bundle: Bundle?) {
    private var scheduleCodeApp: String? = null
    private var scheduleCode2: String? = null
    private var scheduleCode3: String? = null

    /**
     * The fields stay null until this runs. A null bundle or a missing key leaves that code null,
     * so call this before the getters.
     */
    fun parse() {
        scheduleCodeApp = bundle?.getString("scheduleCodeApp")
        scheduleCode2 = bundle?.getString("scheduleCode2")
        scheduleCode3 = bundle?.getString("scheduleCode3")
    }

    fun getScheduleCodeApp(): String? = scheduleCodeApp
    fun getScheduleCode2(): String? = scheduleCode2
    fun getScheduleCode3(): String? = scheduleCode3
}
