/*
 * Maps the notification settings JSON onto the public NotificationSettings interface, each getter
 * returning its decoded field.
 */
package com.zalririx.sdk.internal.domains.user

import com.zalririx.sdk.api.domains.user.NotificationSettings
import kotlinx.serialization.Serializable

/**
 * The notification settings resource of `v1/users/me/notificationSettings`.
 */
@Serializable
data class NotificationSettingsImpl(
    val receiptEmail: Boolean,
    val zalririxBonusReward: Boolean,
) : NotificationSettings {
    override fun receiptEmail() = receiptEmail

    /**
     * The public name bonusReward reads the zalririxBonusReward field.
     */
    override fun bonusReward() = zalririxBonusReward
}
