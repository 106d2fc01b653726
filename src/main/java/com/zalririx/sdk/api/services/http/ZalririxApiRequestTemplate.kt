package com.zalririx.sdk.api.services.http

/**
 * The full URL of a request and the headers to send with it.
 */
data class ZalririxApiRequestTemplate(
    val url: String,
    val headers: Map<String, String>,
)
