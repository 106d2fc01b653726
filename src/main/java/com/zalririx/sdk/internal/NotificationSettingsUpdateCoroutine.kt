package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.user.NotificationSettingsImpl

/**
 * Sends the given notification settings to the user API through the gtcs owner when run is called,
 * returning that call's result.
 */
internal class NotificationSettingsUpdateCoroutine(
    private val gtcs: GtcsOwner,
    private val notificationSettings: NotificationSettingsImpl
) {
    suspend fun run() = gtcs.userApi.putNotificationSettings(notificationSettings)
}
