/*
 * Shows a notification that leads to battery saver settings, but only when the detector reports
 * power save mode as active; otherwise showWarning only logs. Where the tap leads depends on the
 * device manufacturer. Xiaomi devices open MainActivity with an extra asking it to show a
 * power-saving dialog, and all others open the system battery saver settings screen through its
 * action string. The notification auto-cancels on tap, and a vibration follows each post.
 */
package app.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import logging.Logger
import app.notification2.NotificationChannelFactory
import app.powersave.PowerSaveDetector
import app.vibration.VibrationGenerator
import com.zalririx.androidkit.MainActivity
import com.zalririx.common.resources.R
import java.util.Locale

class PowerSaveWarningNotifier(
        private val context: Context,
        private val notificationManager: NotificationManager,
        private val isPowerSaveModeOn: PowerSaveDetector,
        private val generateVibration: VibrationGenerator,
        private val notificationChannelFactory: NotificationChannelFactory
) {

    fun showWarning() {
        Logger.i("HandleLocationOutdatedWarning triggered")

        if (isPowerSaveModeOn.isPowerSaveActive()) {
            showNotification(context)
        }
    }

    private fun createSettingsIntent(context: Context): Intent {
        // The manufacturer is lowercased with Locale.ROOT so the match does not depend on the
        // device language. Because of the ?. calls, a null value compares as not true and picks
        // the settings branch.
        return if (Build.MANUFACTURER?.lowercase(Locale.ROOT)?.contains("xiaomi") == true) {
            Intent(context, MainActivity::class.java).apply {
                putExtra("intent_action", "com.zalririx.androidkit.FILTER_SHOW_POWER_SAVING_DIALOG")
            }
        } else {
            Intent("android.settings.BATTERY_SAVER_SETTINGS")
        }
    }

    private fun showNotification(context: Context) {
        // Request code 0 with FLAG_UPDATE_CURRENT means a matching existing PendingIntent is
        // reused and gets its extras replaced by the ones built here.
        val settingsPendingIntent = PendingIntent.getActivity(context, 0,
                createSettingsIntent(context),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val builder = NotificationCompat.Builder(context, notificationChannelFactory.createChannel())
                .setContentIntent(settingsPendingIntent)
                .setAutoCancel(true)
                .setSmallIcon(com.zalririx.androidkit.R.drawable.icon_battery_white)
                .setContentTitle(context.getString(R.string.PowerSaveWarningTitle))
                .setContentText(context.getString(R.string.PowerSaveWarningMessage))

        notificationManager.notify(NOTIFICATION_ID, builder.build())
        generateVibration()
    }

    companion object {
        const val NOTIFICATION_ID = 57382
    }
}
