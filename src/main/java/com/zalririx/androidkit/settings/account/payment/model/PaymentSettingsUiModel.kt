package com.zalririx.androidkit.settings.account.payment.model

import com.zalririx.common.model.SectionHeaderTextData
import com.zalririx.common.resources.R as AppResourceIds
import com.zalririx.common.ui.model.LabelUiModel
import com.zalririx.common.ui.model.StringLabelUiModel
import com.zalririx.common.ui.model.StringResLabelUiModel
import com.zalririx.common.ui.model.Visibility

/**
 * What the payment section shows: the active profile's first payment method, or none, and whether it is loading;
 * its bound form (PaymentSettingsBindingImpl) also takes the row's tap and the section header.
 */
data class PaymentSettingsUiModel(
    val paymentMethodName: String? = null,
    val isLoading: Boolean = false,
    val onClick: (() -> Unit)? = null,
    val sectionHeader: SectionHeaderTextData? = null,
) {
    /** The payment method's name, or the add action while there is none. */
    val label: LabelUiModel
        get() = paymentMethodName?.let(::StringLabelUiModel) ?: StringResLabelUiModel(AppResourceIds.string.AddPaymentMethodTitle)

    val progressVisibility: Visibility
        get() = if (isLoading) Visibility.VISIBLE else Visibility.GONE
}
