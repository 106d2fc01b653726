package com.zalririx.sdk.api.services.tracking.notification

import android.app.Notification

/**
 * Implemented by the application to give the tracking service its notification; the SDK shows
 * its own when the application does not implement it or returns null.
 */
interface ServiceNotificationFactory {
    fun createServiceNotification(): Notification?
}
