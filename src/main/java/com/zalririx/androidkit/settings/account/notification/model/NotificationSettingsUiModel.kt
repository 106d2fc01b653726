/*
 * Holds the notification section's two switches as four flags, filled by from out of the domain
 * settings. The binding reads the derived getters, which build a new toggle model or visibility
 * from those flags on every read. The section header and overall visibility are left at their
 * defaults by from and have to be set through copy.
 */
package com.zalririx.androidkit.settings.account.notification.model

import com.zalririx.common.domain.model.NotificationSettings
import com.zalririx.common.list.model.LabelSubtitleToggleItemUiModel
import com.zalririx.common.model.SectionHeaderTextData
import com.zalririx.common.resources.R as AppResourceIds
import com.zalririx.common.ui.model.StringResLabelUiModel
import com.zalririx.common.ui.model.Visibility

/** What the notification section shows: each switch, whether it is shown and whether it is on. */
data class NotificationSettingsUiModel(
    val isReceiptVisible: Boolean = false,
    val isReceiptEnabled: Boolean = false,
    val isBonusVisible: Boolean = false,
    val isBonusEnabled: Boolean = false,
    val sectionHeader: SectionHeaderTextData? = null,
    val visibility: Visibility = Visibility.VISIBLE,
) {
    /** The bound form (NotificationSettingsBindingImpl): the receipt switch first, the bonus switch second. */
    val firstToggle get() = LabelSubtitleToggleItemUiModel(StringResLabelUiModel(AppResourceIds.string.AccountSettingDailyReceiptTitle), isReceiptEnabled)
    /**
     * A hidden switch is GONE, not INVISIBLE, so it leaves no gap in the section. For example,
     * isReceiptVisible false with isBonusVisible true shows only the newsletter switch.
     */
    val firstToggleVisibility get() = if (isReceiptVisible) Visibility.VISIBLE else Visibility.GONE
    val secondToggle get() = LabelSubtitleToggleItemUiModel(StringResLabelUiModel(AppResourceIds.string.AccountSettingNewsletterTitle), isBonusEnabled)
    val secondToggleVisibility get() = if (isBonusVisible) Visibility.VISIBLE else Visibility.GONE

    companion object {
        /**
         * The constructor arguments are positional and follow the property order: receipt visible,
         * receipt enabled, bonus visible, bonus enabled.
         */
        fun from(settings: NotificationSettings) = NotificationSettingsUiModel(
            settings.receiptSettings.isVisible, settings.receiptSettings.isEnabled,
            settings.bonusSettings.isVisible, settings.bonusSettings.isEnabled,
        )
    }
}
