/*
 * Builds a label that puts the localized created-at text, then one space, then the wrapped label's
 * own text, both resolved with the given context.
 */
package com.zalririx.androidkit.payment.method.details.model

import android.content.Context
import com.zalririx.common.resources.R
import com.zalririx.common.ui.model.LabelUiModel

data class CreationDateLabelUiModel(
    private val creationDate: LabelUiModel
) : LabelUiModel {
    override fun text(context: Context): String {
        val created = context.getString(R.string.PaymentMethodDetailsCreatedAtLabel)
        return "$created ${creationDate.text(context)}"
    }
}
