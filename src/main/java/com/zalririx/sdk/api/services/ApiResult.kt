package com.zalririx.sdk.api.services

/**
 * The outcome of a call: its value, or its error.
 */
sealed class ApiResult<out T, out E> {
    data class Success<out T>(val value: T) : ApiResult<T, Nothing>()

    data class Failure<out E>(val error: E) : ApiResult<Nothing, E>()
}
