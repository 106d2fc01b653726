package com.zalririx.sdk.internal.domains

/**
 * The state of the device's location provider as the SDK sees it.
 */
enum class PositionProviderStatus {
    ENABLED,
    DISABLED,
    NO_PERMISSION,
    RESOLUTION_REQUIRED,
    SETTINGS_CHANGE_UNAVAILABLE,
    FAILED,
}
