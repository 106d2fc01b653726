package com.zalririx.common.domain.model

/** A warning the SDK raises while it tracks, in the app's terms. */
enum class JourneyTrackingWarning {
    BLUETOOTH_DISABLED,
    BLUETOOTH_MISSING_PERMISSIONS,
    LOCATION_OUTDATED,
    OLD_CLIENT,
    OUT_OF_COMMUNITY,
    POWER_SAVING_ENABLED,
}
