package com.zalririx.androidkit.settings.account.notification.model

import com.zalririx.common.domain.model.NotificationSettings

/** What the notification section shows: each switch, whether it is shown and whether it is on. */
data class NotificationSettingsUiModel(
    val isReceiptVisible: Boolean = false,
    val isReceiptEnabled: Boolean = false,
    val isBonusVisible: Boolean = false,
    val isBonusEnabled: Boolean = false,
) {
    companion object {
        fun from(settings: NotificationSettings) = NotificationSettingsUiModel(
            settings.receiptSettings.isVisible, settings.receiptSettings.isEnabled,
            settings.bonusSettings.isVisible, settings.bonusSettings.isEnabled,
        )
    }
}
