package com.zalririx.sdk.api.services.http

/**
 * A path below the API base URL, such as `v1/users/me`.
 */
data class ResourcePath(val value: String)
