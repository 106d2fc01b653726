/*
 * Why a journey was checked out, as JourneyDataCheckOut records it.
 */
package com.zalririx.common.domain.model

enum class CheckoutReason {
    USER_ACTION,
    BE_OUT,
    TRACKING_IDLE,
    BACKEND_AUTO_CLOSE,
    BACKEND_ZOMBIE_CLOSE,
    CLOSED_ELSEWHERE,
    UNKNOWN,
}
