/*
 * Parses a JSON string fetched from a URL and returns whether parsing succeeded.
 */
package com.velnevio.mydefaultpname.parser

interface Parser {
    fun parse(jsonString: String, url: String): Boolean
}
