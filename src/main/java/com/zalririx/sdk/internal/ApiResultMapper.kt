/*
 * Converts between ApiResult and Arrow's Either in both directions, with Success matched to Right
 * and Failure to Left, and the value passed along unchanged.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import com.zalririx.sdk.api.services.ApiResult

internal fun <T, E> ApiResult<T, E>.toCoreResult(): Either<E, T> = when (this) {
    is ApiResult.Success -> Either.Right(value)
    is ApiResult.Failure -> Either.Left(error)
}

/**
 * This is the inverse of toCoreResult, so a round trip in either direction gives back the same
 * variant and value.
 */
internal fun <T, E> Either<E, T>.toApiResult(): ApiResult<T, E> = when (this) {
    is Either.Right -> ApiResult.Success(value)
    is Either.Left -> ApiResult.Failure(value)
}

/** The same mapping under the name the tariff continuations call it by. */
internal object ApiResultMapper {
    fun <T, E> toCoreResult(result: ApiResult<T, E>): Either<E, T> = result.toCoreResult()
}
