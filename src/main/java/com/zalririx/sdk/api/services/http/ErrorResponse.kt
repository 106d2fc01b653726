package com.zalririx.sdk.api.services.http

/**
 * An error from the backend: the HTTP [status], the backend's error [code] and its [message].
 */
interface ErrorResponse {
    val status: Int
    val code: Int
    val message: String
}
