/*
 * Gson body for notification settings, whose JSON keys differ from the Kotlin property names.
 */
package com.zalririx.common.data.settings

import androidx.annotation.Keep
import com.zalririx.common.domain.model.NotificationSettings
import com.google.gson.annotations.SerializedName

@Keep
data class NotificationSettingsRest(
    @SerializedName("receiptEmail") val sendReceipt: Boolean,
    @SerializedName("zalririxBonusReward") val notifyBonus: Boolean
) {
    companion object {
        /**
         * Pairs each stored flag with a caller-supplied visibility flag, passed positionally with
         * visibility first: receipt settings get shouldShowDailyReceipt then sendReceipt, and
         * bonus settings get shouldShowBonus then notifyBonus.
         */
        fun NotificationSettingsRest.toDomain(
            shouldShowBonus: Boolean,
            shouldShowDailyReceipt: Boolean,
        ): NotificationSettings =
            NotificationSettings(
                NotificationSettings.ReceiptSettings(
                    shouldShowDailyReceipt,
                    sendReceipt,
                ),
                NotificationSettings.BonusSettings(
                    shouldShowBonus,
                    notifyBonus,
                ),
            )
    }
}
