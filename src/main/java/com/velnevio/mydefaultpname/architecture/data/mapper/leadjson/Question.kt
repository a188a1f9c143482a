package com.velnevio.mydefaultpname.architecture.data.mapper.leadjson

import java.io.Serializable

/**
 * One question of the exhibitor's lead form, from the account's lead JSON. type is "multiChoice"
 * (pick from answers, between minSelects and maxSelects) or "freeResponse" (a text of
 * numLinesShown lines, at most questionMaxCharacters characters).
 */
class Question : Serializable {
    var id: Int = 0
    var title: String = ""
    var type: String = ""
    var answers: List<String>? = null
    /**
     * These limits are nullable, so a limit the server did not send is distinct from a limit of 0.
     */
    var minSelects: Int? = null
    var maxSelects: Int? = null
    var numLinesShown: Int? = null
    var questionMaxCharacters: Int? = null
}
