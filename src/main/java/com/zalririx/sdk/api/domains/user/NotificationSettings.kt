package com.zalririx.sdk.api.domains.user

/**
 * Which notifications the user wants: receipts by email and bonus rewards.
 */
interface NotificationSettings {
    fun receiptEmail(): Boolean

    fun bonusReward(): Boolean
}
