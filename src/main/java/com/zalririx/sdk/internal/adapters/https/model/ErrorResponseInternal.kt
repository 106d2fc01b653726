package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.api.services.http.ErrorResponse
import kotlinx.serialization.json.JsonObject

/**
 * A failed call as the SDK handles it: the backend's error, or the [throwable] that stopped the
 * call, sorted into a [kind].
 */
interface ErrorResponseInternal : ErrorResponse {
    val kind: Kind
    val throwable: Throwable?
    val data: JsonObject?

    enum class Kind {
        AUTH_ERROR,
        BAD_REQUEST_ERROR,
        NOT_FOUND_ERROR,
        CONFLICT_ERROR,
        WORKFLOW_ERROR,
        SERVER_ERROR,
        NETWORK_ERROR,
        UNKNOWN_ERROR,
    }
}
