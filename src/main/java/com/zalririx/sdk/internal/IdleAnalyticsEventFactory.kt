/*
 * Builds an idleAnalytics DataEvent that snapshots the device's idle, battery-optimization, screen
 * and lock state for a given observer and intent. The event is stamped with server time and tagged
 * as coming from the app.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.DataEvent
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** @suppress */
internal class IdleAnalyticsEventFactory(
    private val serverClock: ServerClock,
    private val androidManager: DeviceStateChecker
) {

    internal fun createIdleAnalyticsEvent(
        observerType: String,
        intentAction: String?
    ) = DataEvent(
        "idleAnalytics",
        buildJsonObject {
            put("observerType", observerType)
            // Example: android.intent.action.SCREEN_OFF becomes SCREEN_OFF and
            // android.os.action.DEVICE_IDLE_MODE_CHANGED becomes DEVICE_IDLE_MODE_CHANGED; other
            // actions stay unchanged, and a null action is written as JSON null.
            put(
                "intentAction", intentAction?.removePrefix("android.intent.action.")
                    ?.removePrefix("android.os.action.")
            )
            put("deviceIdleMode", androidManager.isDeviceIdle())
            put("ignoringBatteryOptimizations", androidManager.isIgnoringBatteryOptimizations())
            put("interactive", androidManager.isInteractive())
            put("keyguardLocked", androidManager.isKeyguardLocked())
            // On older releases both keys are left out of the payload rather than sent as null.
            if (isPowerSaveInfoAvailable()) {
                put("locationPowerSaveMode", androidManager.getLocationPowerSaveModeName())
                put("appStandbyBucket", androidManager.getAppStandbyBucketName())
            }
        },
        TrackingEventSource.APP,
        serverClock.now()
    )

    /** Location power-save mode and standby buckets exist from API 28 on. */
    private fun isPowerSaveInfoAvailable(): Boolean =
        android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P
}
