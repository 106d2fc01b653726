package com.zalririx.sdk.api.services

import com.google.android.gms.common.api.ResolvableApiException

/**
 * Hears of a location settings problem that the user can resolve, such as location switched off.
 */
fun interface PositionResolvableExceptionListener {
    fun onResolvableApiException(resolvable: ResolvableApiException)
}
