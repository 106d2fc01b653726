package com.zalririx.sdk.internal.domains.events

import kotlinx.serialization.Serializable

/**
 * Why a tracker was checked out.
 */
@Serializable
enum class CheckoutReason {
    USER_ACTION,
    TRACKING_IDLE,
    BE_OUT,
    CLOSED_ELSEWHERE,
    BACKEND_AUTO_CLOSE,
    BACKEND_ZOMBIE_CLOSE,
}
