/*
 * Shows a payment method's expiry after the localized expiry label and a space, as month and year
 * joined by a slash; any padding comes from the PaymentMethodExpiry values.
 */
package com.zalririx.androidkit.payment.method.details.model

import android.content.Context
import com.zalririx.common.domain.model.PaymentMethodExpiry
import com.zalririx.common.resources.R
import com.zalririx.common.ui.model.LabelUiModel

data class ExpiryDateLabelUiModel(
    private val paymentMethodExpiry: PaymentMethodExpiry
) : LabelUiModel {

    override fun text(context: Context): String {
        val expiry = "${paymentMethodExpiry.month}/${paymentMethodExpiry.year}"
        return "${context.getString(R.string.PaymentMethodDetailsExpiryLabel)} $expiry"
    }
}
