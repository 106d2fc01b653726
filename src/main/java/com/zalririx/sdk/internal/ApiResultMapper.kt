package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.ApiResult

/**
 * Success data and failure cause map one to one; toApiResult below reverses this.
 */
internal fun <T> ApiResult<T>.toCoreResult(): arrow.core.Either<T> = when (this) {
    is ApiResult.Success -> arrow.core.Either.Right(data)
    is ApiResult.Failure -> arrow.core.Either.Left(cause)
}

internal fun <T> arrow.core.Either<T>.toApiResult(): ApiResult<T> = when (this) {
    is arrow.core.Either.Right -> ApiResult.Success(c())
    is arrow.core.Either.Left -> ApiResult.Failure(c())
}
