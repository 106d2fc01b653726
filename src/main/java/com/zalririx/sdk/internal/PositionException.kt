package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.PositionProviderStatus

/** Why positions cannot be had, with the provider status it leads to when one applies. */
internal class PositionException(
    detailMessage: String?,
    cause: Throwable?,
    val status: PositionProviderStatus?,
) : Exception(detailMessage, cause) {
    val errorMessage: String? get() = message
}

internal typealias PositionProviderFailure = PositionException
internal typealias ProviderError = PositionException
internal typealias PositionMonitorFailure = PositionException
