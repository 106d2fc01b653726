package com.zalririx.common.domain.model

/**
 * Which notification settings the user sees and which are switched on.
 */
data class NotificationSettings(
    val receiptSettings: ReceiptSettings,
    val bonusSettings: BonusSettings,
) {
    data class ReceiptSettings(val isVisible: Boolean, val isEnabled: Boolean)

    data class BonusSettings(val isVisible: Boolean, val isEnabled: Boolean)
}
