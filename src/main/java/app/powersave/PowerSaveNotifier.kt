/*
 * Shows one notification telling the user that battery saving is on, and removes it on request.
 * show() posts it only when no notification with its id is active, notification permission is
 * granted and PowerSaveDetector reports power saving. In any other case show() cancels it.
 * toggle() cancels it only when power saving is off. Every call uses one fixed id, so a cancel
 * always targets the notification that was posted.
 */
package app.powersave

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.notification2.NotificationChannelFactory
import com.zalririx.androidkit.MainActivity
import com.zalririx.common.resources.R as AppResourceIds
import com.zalririx.common.ui.R
import logging.Logger2
import permissions.PermissionRequester
import app.vibration.VibrationGenerator

/**
 * Shows power save notification when power save mode is active and notification are allowed
 * Notification is hidden when it is called and Power Save Mode is off
 * Keeps notification shown when power save mode is on
 */
class PowerSaveNotifier(
    private val context: Context,
    private val notificationManager: NotificationManagerCompat,
    private val permissionsChecker: PermissionRequester,
    private val isPowerSaveModeOn: PowerSaveDetector,
    private val generateVibration: VibrationGenerator,
    private val notificationChannelFactory: NotificationChannelFactory,
) : Expandable {

    /**
     * Tapping the notification opens MainActivity and dismisses it. Request code 0 with
     * FLAG_UPDATE_CURRENT reuses one pending intent. The channel id comes from the factory each
     * time a notification is built.
     */
    private fun Context.buildNotification(): Notification {
        val intent = Intent(this, MainActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(
            /* context = */ this,
            /* requestCode = */ 0,
            /* intent = */ intent,
            /* flags = */ PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val message = getString(AppResourceIds.string.ReportMessageSavingModeEnabledText)

        return NotificationCompat.Builder(
            /* context = */ this,
            /* channelId = */ notificationChannelFactory.createChannel()
        )
            .setSmallIcon(R.drawable.icon_notification)
            .setContentText(message)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .build()
    }

    /**
     * Only this app's active notifications are searched for the fixed id.
     */
    private fun isNotificationShown(): Boolean {
        return notificationManager.activeNotifications.any { it.id == POWER_SAVE_NOTIFICATION_ID }
    }

    private fun postNotification() {
        Logger2.info("Show power save notification")
        val notification = context.buildNotification()
        notificationManager.notify(POWER_SAVE_NOTIFICATION_ID, notification)
        // The vibration happens only when a notification is newly posted, because show() returns
        // early when one is already active.
        generateVibration()
    }

    override fun toggle() {
        if (!isPowerSaveModeOn.isPowerSaveActive()) {
            hide()
        } else {
            // Keep the notification while power save mode is on
            Logger2.info("Power Save Mode is on, ignore hide request")
        }
    }

    override fun hide() {
        Logger2.debug("Hide power save notification")
        notificationManager.cancel(POWER_SAVE_NOTIFICATION_ID)
    }

    override fun show() {
        when {
            // This check runs first, so a notification that is already shown stays up even if
            // power saving has since turned off.
            isNotificationShown() -> Logger2.info("Power save notification is already shown, skipping display")
            permissionsChecker.hasNotificationsPermission() && isPowerSaveModeOn.isPowerSaveActive() -> postNotification()
            else -> hide()
        }
    }

}

/**
 * This id is shared by notify, cancel and the active check.
 */
private const val POWER_SAVE_NOTIFICATION_ID = 57384
