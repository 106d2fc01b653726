package com.zalririx.sdk.internal.domains

import kotlinx.serialization.Serializable

/**
 * Who caused a tracking event: the SDK itself, the operating system or the user.
 */
@Serializable
enum class TrackingEventSource {
    APP,
    SYSTEM,
    USER,
}
