/*
 * Decides whether battery saving is active by checking the platform power save flag and two vendor
 * system settings. Power saving counts as active if any one of the three reports on.
 */
package app.powersave

import android.content.Context
import android.os.PowerManager
import android.provider.Settings

class PowerSaveDetector(
    private val context: Context,
) {

    /**
     * A setting that does not exist reads as -1, which matches neither code, so a device without
     * it counts as off.
     */
    private fun getSystemSetting(name: String): Int {
        return Settings.System.getInt(context.contentResolver, name, NO_STATUS_CODE)
    }

    private fun isSystemPowerSaveMode(): Boolean {
        // If the service is missing or has another type, the cast yields null and power saving
        // reads as off.
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager

        return powerManager?.isPowerSaveMode ?: false
    }

    private fun isSmartModeOn(): Boolean =
        getSystemSetting(SAMSUNG_BATTERY_SAVING_MODE_KEY) == SMART_MODE_CODE

    private fun isPowerSaveModeOpen(): Boolean =
        getSystemSetting(XIAOMI_POWER_SAVE_MODE_KEY) == POWER_SAVE_MODE_OPEN_CODE


    /**
     * The checks run in this order and stop at the first one that is true.
     */
    fun isPowerSaveActive(): Boolean =
        isSystemPowerSaveMode() || isPowerSaveModeOpen() || isSmartModeOn()

    companion object {
        private const val SAMSUNG_BATTERY_SAVING_MODE_KEY = "SmartModeStatus"
        private const val SMART_MODE_CODE = 4
        private const val XIAOMI_POWER_SAVE_MODE_KEY = "POWER_SAVE_MODE_OPEN"
        private const val POWER_SAVE_MODE_OPEN_CODE = 1
        private const val NO_STATUS_CODE = -1
    }
}
