package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.ApiResult

/**
 * Success data and failure cause map one to one; toApiResult below reverses this.
 */
internal fun <T> ApiResult<T>.toCoreResult(): e3.a_2<T> = when (this) {
    is ApiResult.Success -> e3.b_2.c(data)
    is ApiResult.Failure -> e3.b_2.b(cause)
}

internal fun <T> e3.a_2<T>.toApiResult(): ApiResult<T> = when (this) {
    is e3.a_2.c_2 -> ApiResult.Success(c())
    is e3.a_2.b_2 -> ApiResult.Failure(c())
}
