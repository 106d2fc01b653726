package com.zalririx.common.data.settings

import app.ui.runCatchingCoroutine
import com.zalririx.common.domain.model.DailyReceiptRequirement
import com.zalririx.common.domain.model.NotificationSettings
import repository.CommunitiesRepository
import repository.NotificationSettingsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import logging.Logger

/**
 * Both operations run on synchronizedDispatcher and return their outcome as a Result.
 */
class NotificationSettingsRepositoryImpl(
    private val apiClient: NotificationSettingsApiClient,
    private val communitiesRepository: CommunitiesRepository,
    private val synchronizedDispatcher: CoroutineDispatcher,
) : NotificationSettingsRepository {

    override suspend fun fetchNotificationSettings(): Result<NotificationSettings> =
        runCatchingCoroutine(synchronizedDispatcher) {
            with(NotificationSettingsRest) {
                // Bonus settings are always hidden here. Receipt visibility depends on the current
                // app config.
                apiClient.getNotificationSettings()
                    .toDomain(
                        shouldShowBonus = false,
                        shouldShowDailyReceipt = shouldShowDailyReceipt()
                    ).also {
                        Logger.debug("Settings received: $it")
                    }
            }
        }

    override suspend fun saveNotificationSettings(
        notifyBonus: Boolean,
        sendReceipt: Boolean,
    ): Result<Unit> =
        runCatchingCoroutine(synchronizedDispatcher) {
            apiClient.updateNotificationSettings(NotificationSettingsRest(notifyBonus, sendReceipt)).also {
                Logger.debug(
                    "Save notification settings: $it, thread: ${Thread.currentThread().name}"
                )
            }
            // The echoed settings are discarded, so callers get Result<Unit>.
            Unit
        }

    /**
     * Reads only the first appConfig emission. It is true only for AVAILABLE, and any other
     * requirement hides the receipt option.
     */
    private suspend fun shouldShowDailyReceipt(): Boolean =
        communitiesRepository
            .appConfig()
            .first()
            .dailyReceiptRequirement == DailyReceiptRequirement.AVAILABLE
}
