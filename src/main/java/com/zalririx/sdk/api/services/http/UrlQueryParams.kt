package com.zalririx.sdk.api.services.http

import java.net.URLEncoder

/**
 * Query parameters, in the order given.
 */
data class UrlQueryParams(val params: Map<String, String>) {
    /** "?name=value&..." with names and values URL-encoded; empty without parameters. */
    fun toQueryString(): String =
        if (params.isEmpty()) "" else params.entries.joinToString("&", prefix = "?") {
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
        }
}
