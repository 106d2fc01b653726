package com.zalririx.android

import android.app.Application
import android.app.Notification
import androidx.core.app.NotificationManagerCompat
import androidx.work.Configuration
import app.notification2.ForegroundNotificationBuilder
import app.notification2.ZalririxNotificationChannel
import com.zalririx.android.di.AppGraph
import com.zalririx.sdk.api.services.tracking.notification.ServiceNotificationFactory
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The application: holds the object graph that the Hilt-style screens take their objects from,
 * builds the tracking SDK at start, and gives the SDK's tracking service its notification.
 * WorkManager, which the SDK's workers run on, starts on demand with its default configuration.
 */
open class ZalririxApplication : Application(), GeneratedComponentManager<Any>, ServiceNotificationFactory,
    Configuration.Provider {
    val graph: AppGraph by lazy { AppGraph(this) }

    override fun generatedComponent(): Any = graph

    override fun onCreate() {
        super.onCreate()
        startInitializers()
        graph.sdkHolder
        graph.misc.start()
        graph.journey.start()
        graph.travel.start()
        graph.travel.startCheckoutWarnings()
    }

    /**
     * Makes sure androidx.startup's provider (manifest) has run its initializers, among them the process lifecycle
     * that the SDK's foreground checks read: the system creates it before onCreate, a host that creates providers on
     * first use creates it here.
     */
    private fun startInitializers() {
        contentResolver.acquireContentProviderClient("$packageName.androidx-startup")?.close()
    }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun createServiceNotification(): Notification =
        ForegroundNotificationBuilder(this, ZalririxNotificationChannel(this, NotificationManagerCompat.from(this)))
            .buildNotification()
}
