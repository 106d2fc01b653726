/*
 * Reads power, lock-screen and app-standby state from Android system services and turns two
 * integer modes into readable names.
 */
package com.zalririx.sdk.internal

import android.app.KeyguardManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.PowerManager

/**
 * All three services are looked up once, when the object is built; a missing service makes the
 * cast fail there.
 */
internal class DeviceStateChecker(private val context: Context) {
    private val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
    private val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    private val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager

    /**
     * True while the device is in Doze idle mode.
     */
    fun isDeviceIdle(): Boolean = powerManager.isDeviceIdleMode

    /**
     * Asks about this app's own package name only.
     */
    fun isIgnoringBatteryOptimizations(): Boolean =
        powerManager.isIgnoringBatteryOptimizations(context.packageName)

    /**
     * True when the device is ready to interact with the user, usually with the screen on.
     */
    fun isInteractive(): Boolean = powerManager.isInteractive

    fun isKeyguardLocked(): Boolean = keyguardManager.isKeyguardLocked

    /**
     * Maps the five known bucket values to their names; any other value, for example 50, is
     * returned as its decimal text "50".
     */
    fun getAppStandbyBucketName(): String {
        val bucket = usageStatsManager.appStandbyBucket
        return when (bucket) {
            10 -> "STANDBY_BUCKET_ACTIVE"
            20 -> "STANDBY_BUCKET_WORKING_SET"
            30 -> "STANDBY_BUCKET_FREQUENT"
            40 -> "STANDBY_BUCKET_RARE"
            45 -> "STANDBY_BUCKET_RESTRICTED"
            else -> bucket.toString()
        }
    }

    /**
     * Known PowerManager location modes map to short names; an unknown mode is returned as its
     * number in text.
     */
    fun getLocationPowerSaveModeName(): String {
        return when (val mode = powerManager.locationPowerSaveMode) {
            PowerManager.LOCATION_MODE_NO_CHANGE -> "NO_CHANGE"
            PowerManager.LOCATION_MODE_GPS_DISABLED_WHEN_SCREEN_OFF -> "GPS_DISABLED_WHEN_SCREEN_OFF"
            PowerManager.LOCATION_MODE_ALL_DISABLED_WHEN_SCREEN_OFF -> "ALL_DISABLED_WHEN_SCREEN_OFF"
            PowerManager.LOCATION_MODE_FOREGROUND_ONLY -> "FOREGROUND_ONLY"
            PowerManager.LOCATION_MODE_THROTTLE_REQUESTS_WHEN_SCREEN_OFF -> "THROTTLE_REQUESTS_WHEN_SCREEN_OFF"
            else -> mode.toString()
        }
    }
}
