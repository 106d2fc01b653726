package com.zalririx.sdk.api.http

/**
 * A token, when there is one, and the headers to send with every call.
 */
data class TokenAndHeaders(
    val token: String?,
    val headers: Map<String, String>,
) {
    companion object {
        @JvmField
        val empty = TokenAndHeaders(null, emptyMap())
    }
}
