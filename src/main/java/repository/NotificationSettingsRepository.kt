package repository

import com.zalririx.common.domain.model.NotificationSettings

/** The user's notification settings on the backend (v1/users/me/notificationSettings). */
interface NotificationSettingsRepository {
    suspend fun fetchNotificationSettings(): Result<NotificationSettings>

    suspend fun saveNotificationSettings(notifyBonus: Boolean, sendReceipt: Boolean): Result<Unit>
}
