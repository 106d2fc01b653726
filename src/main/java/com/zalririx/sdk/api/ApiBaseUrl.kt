package com.zalririx.sdk.api

/**
 * The base URL of the backend API, ending in "/".
 */
data class ApiBaseUrl(val value: String)
