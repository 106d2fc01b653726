package app.ticket.ui

import android.content.Context
import android.provider.Settings
import logging.Logger

/**
 * Checks whether colour inversion or negative colours are enabled in the system settings.
 * @return true if inversion or negative colours are enabled, else false
 */
internal fun Context.isColorInversionEnabled(): Boolean {
    var enabled = 0

    try {
        // Without a default value, a missing key throws SettingNotFoundException.
        enabled = Settings.Secure.getInt(this.contentResolver, "accessibility_display_inversion_enabled")
    } catch (e: Settings.SettingNotFoundException) {
        Logger.error("Error finding setting ACCESSIBILITY_DISPLAY_INVERSION_ENABLED: %s", e.message)
        Logger.error("Checking negative color enabled status")
        // The fallback reads the system "high_contrast" key and uses 0 when it is absent.
        enabled = Settings.System.getInt(this.contentResolver, "high_contrast", 0)
    }

    // Only the value 1 counts as enabled.
    return if (enabled == 1) {
        Logger.error("inversion or negative colour is enabled")
        true
    } else {
        Logger.error("inversion or negative colour is disabled")
        false
    }
}
