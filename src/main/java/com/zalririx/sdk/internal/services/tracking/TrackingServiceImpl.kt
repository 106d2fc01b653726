/*
 * Runs the SDK's location foreground service. onCreate attaches the binder, creates the SDK if it
 * is not yet set and installs a crash handler. onStartCommand picks a notification and promotes
 * the service to the foreground, and onDestroy undoes these steps. The same notification id is
 * used by startForeground and by the cancel in onDestroy. The previous default exception handler
 * is kept in a field so that onDestroy can put it back.
 */
package com.zalririx.sdk.internal.services.tracking

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.zalririx.sdk.R
import com.zalririx.sdk.api.ZalririxSdk
import com.zalririx.sdk.api.services.tracking.notification.ServiceNotificationFactory
import com.zalririx.sdk.api.utils.LocationPermissionChecker
import com.zalririx.sdk.internal.CrashHandler
import com.zalririx.sdk.internal.DebugLog
import com.zalririx.sdk.internal.ZalririxSdkFactory
import com.zalririx.sdk.internal.TrackingBinder
import com.zalririx.sdk.internal.WakeLockHolder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * Foreground service that holds the [ZalririxSdk] instance.
 *
 * [onBind] returns a [TrackingBinder] attached to this service.
 */
open class TrackingServiceImpl : Service() {

    val tag = "TrackingServiceImpl"
    private val binder = TrackingBinder()

    private val notificationChannelId = "ZalririxID"

    lateinit var context: Context
    lateinit var sdk: ZalririxSdk
    var defaultExceptionHandler: Thread.UncaughtExceptionHandler? = null
    var scope: CoroutineScope? = null

    final override fun onBind(intent: Intent): IBinder = binder

    final override fun onCreate() {
        super.onCreate()
        DebugLog.debug(tag, "onCreate() hashCode=${hashCode()}")
        binder.attach(this)

        context = applicationContext
        // A caller that assigns sdk before onCreate keeps its own instance. Otherwise the factory
        // builds one with a null second argument.
        if (!::sdk.isInitialized) {
            sdk = ZalririxSdkFactory.create(context, null)
        }

        scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        // The prior handler is saved before being replaced and is passed to CrashHandler.
        // onDestroy restores it.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(
            CrashHandler(
                context,
                defaultExceptionHandler
            )
        )
    }

    final override fun onDestroy() {
        super.onDestroy()
        DebugLog.debug(tag, "onDestroy() hashCode=${hashCode()}")
        // Cancels the scope so that coroutines started in it stop with the service. The scope is
        // nullable because it is only built in onCreate.
        scope?.cancel()
        val notificationManager =
            context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Removes the notification posted under the same id that onStartCommand passes to
        // startForeground.
        notificationManager.cancel(10101)
        Thread.setDefaultUncaughtExceptionHandler(defaultExceptionHandler)
        // Attaching null mirrors the attach(this) call in onCreate.
        binder.attach(null)
    }

    /**
     * Notifications are chosen in this order: a Notification extra named custom_notification, then
     * the application if it implements ServiceNotificationFactory, then a built-in notification on
     * the SDK's own channel.
     */
    final override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        var notification = intent?.getParcelableExtra<Notification>(
            "custom_notification"
        )

        if (notification == null) {
            val factory = applicationContext as? ServiceNotificationFactory
            notification = factory?.createServiceNotification() ?: run {
                val icon = R.drawable.zalririx_sdk_ic_notification
                val title = getString(R.string.zalririx_sdk_notification_title)
                val message = getString(R.string.zalririx_sdk_notification_message)
                val builder = NotificationCompat.Builder(this, notificationChannelId)
                    .setSmallIcon(icon)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setOngoing(true)
                    .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)

                // The channel is created before the built notification is used. Creating a channel
                // with an id that already exists is allowed, so this runs on every fallback.
                val name = applicationContext.getString(R.string.zalririx_sdk_notification_title)
                @SuppressLint("WrongConstant")
                val channel = NotificationChannel(
                    notificationChannelId,
                    name,
                    NotificationManager.IMPORTANCE_DEFAULT
                )

                val manager = applicationContext
                    .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                manager.createNotificationChannel(channel)

                builder.build()
            }
        }

        DebugLog.debug(
            tag,
            "onStartCommand() startId=$startId " +
                "hashCode=${hashCode()}, " +
                "hasPermissions=${LocationPermissionChecker(this).hasAllLocationPermissions()}"
        )

        try {
            // From Android Q onward the location foreground service type is passed explicitly.
            // Older versions use the two-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(
                    10101,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
                )
            } else {
                startForeground(10101, notification)
            }
        } catch (e: Exception) {
            DebugLog.errorWithThrowable(tag, "onStartCommand() startForeground() failed", e)
        }

        // Runs on every start command, even after a failed startForeground.
        WakeLockHolder.releaseWakeLock()
        // START_STICKY asks the system to recreate the service after it is killed. A restart may
        // deliver a null intent, which the null-safe extra lookup handles by falling back to the
        // other notification sources.
        return START_STICKY
    }
}
