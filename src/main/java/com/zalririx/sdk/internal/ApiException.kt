/*
 * Wraps an API failure as an exception that carries a numeric code, a message and an error
 * category, built either from raw values or from an internal error response.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal

internal class ApiException : Exception {
    val code: Int
    override val message: String
    val category: ErrorCategory

    constructor(code: Int, message: String) : super(message) {
        this.code = code
        this.message = message
        category = ErrorCategory.map(code)
    }

    constructor(errorResponse: ErrorResponseInternal) : super(errorResponse.message, errorResponse.throwable) {
        this.code = errorResponse.code
        this.message = errorResponse.message
        errorResponse.data
        val errorCategory = ErrorCategory.map(code)
        // A network-kind response whose code maps to UNKNOWN_API_ERROR is reported as
        // NO_CONNECTION; every other mapped category is kept.
        this.category = if (errorCategory == ErrorCategory.UNKNOWN_API_ERROR && errorResponse.kind == ErrorResponseInternal.Kind.NETWORK_ERROR)
            ErrorCategory.NO_CONNECTION else errorCategory
    }
}
