/*
 * Loads and saves notification settings through the API client, and each call goes through
 * runCatchingCoroutine with the injected dispatcher, so callers get a Result. Fetching combines
 * the server flags with a receipt visibility check read from the first app config emission, while
 * the bonus option is always marked hidden. Saving sends both flags in one PUT and drops the
 * response after logging it.
 */
package com.zalririx.common.data.settings

import app.repository.CommunitiesRepository
import app.ui.runCatchingCoroutine
import com.zalririx.common.domain.model.DailyReceiptRequirement
import com.zalririx.common.domain.model.NotificationSettings
import repository.NotificationSettingsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.firstOrNull
import logging.Logger

class NotificationSettingsRepositoryImpl(
    private val apiClient: NotificationSettingsApiClient,
    private val communitiesRepository: CommunitiesRepository,
    private val synchronizedDispatcher: CoroutineDispatcher,
) : NotificationSettingsRepository {

    override suspend fun fetchNotificationSettings(): Result<NotificationSettings> =
        runCatchingCoroutine(synchronizedDispatcher) {
            with(NotificationSettingsRest) {
                // The receiver is evaluated before the arguments, so the network call runs before
                // shouldShowDailyReceipt reads the app config.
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
            apiClient.updateNotificationSettings(NotificationSettingsRest(sendReceipt = sendReceipt, notifyBonus = notifyBonus)).also {
                Logger.debug(
                    "Save notification settings: $it, thread: ${Thread.currentThread().name}"
                )
            }
            // Returning Unit makes the block type Result<Unit> instead of exposing the response
            // body.
            Unit
        }

    /**
     * Reads only the first app config emission. It is true only for AVAILABLE, and any other
     * requirement, or no config, hides the receipt option.
     */
    private suspend fun shouldShowDailyReceipt(): Boolean =
        communitiesRepository
            .observeAppConfig()
            .firstOrNull()
            ?.dailyReceiptRequirement == DailyReceiptRequirement.AVAILABLE
}
