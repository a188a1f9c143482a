package com.velnevio.mydefaultpname.config

/** The config download's JSON: {"data": {"configInfo": {...}}}. */
class ConfigInfoResponse {
    /**
     * Reading data or configInfo before they are set throws UninitializedPropertyAccessException.
     */
    lateinit var data: Data

    class Data {
        lateinit var configInfo: ConfigInfo
    }
}
