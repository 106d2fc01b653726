/*
 * Holds the error of one failed call and works out its Kind each time kind is read: a throwable
 * counts first, then the HTTP status. The secondary constructor is for calls that got no response,
 * and toPublicException wraps any ErrorResponseInternal in an ApiException.
 */
package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.internal.ApiException
import java.io.IOException
import kotlinx.serialization.json.JsonObject

/**
 * Built from a backend error body (status, code, message, data) or from the throwable of a call
 * that got no answer.
 */
class ErrorResponseImpl(
    override val status: Int,
    override val code: Int,
    override val message: String,
    override val data: JsonObject? = null,
    override val throwable: Throwable? = null,
) : ErrorResponseInternal {

    /**
     * With no response there is no status or code, so both are -1; a throwable with no message
     * falls back to its toString.
     */
    constructor(throwable: Throwable) : this(-1, -1, throwable.message ?: throwable.toString(), null, throwable)

    override val kind: ErrorResponseInternal.Kind
        get() = when {
            // Order matters here. The throwable checks come first, so an IOException always yields
            // NETWORK_ERROR whatever the status. For example, status 429 matches no branch and
            // yields UNKNOWN_ERROR, while 503 yields SERVER_ERROR.
            throwable is IOException -> ErrorResponseInternal.Kind.NETWORK_ERROR
            throwable != null -> ErrorResponseInternal.Kind.UNKNOWN_ERROR
            status == 401 || status == 403 -> ErrorResponseInternal.Kind.AUTH_ERROR
            status == 400 -> ErrorResponseInternal.Kind.BAD_REQUEST_ERROR
            status == 404 -> ErrorResponseInternal.Kind.NOT_FOUND_ERROR
            status == 409 -> ErrorResponseInternal.Kind.CONFLICT_ERROR
            status == 422 -> ErrorResponseInternal.Kind.WORKFLOW_ERROR
            status >= 500 -> ErrorResponseInternal.Kind.SERVER_ERROR
            else -> ErrorResponseInternal.Kind.UNKNOWN_ERROR
        }

    /**
     * Leaves out data and throwable.
     */
    override fun toString(): String = "ErrorResponse(status=$status, code=$code, message=$message, kind=$kind)"
}

/**
 * The exception handed to the app's onUnknownError.
 */
fun ErrorResponseInternal.toPublicException(): Exception = ApiException(this)
