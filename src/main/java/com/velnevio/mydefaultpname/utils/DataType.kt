package com.velnevio.mydefaultpname.utils

/**
 * The kinds of event data the app downloads and stores, by the download type id the sync uses
 * (StringUtils.getDataTypeName numbers them the same way). Only kinds with a local table are listed.
 */
enum class DataType(val id: Int) {
    /**
     * The ids have gaps, so store and match a type by id, never by ordinal.
     */
    PRESENTATION(1),
    POSTER(2),
    APP_USER(3),
    BOOTH(5),
    PRESENTER(6),
    CONFIG(8),
    WHOS_WHO(20),
    HOME_SCREEN(23)
}
