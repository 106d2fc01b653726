package com.zalririx.promotion.ui.details.model

import androidx.annotation.StringRes

/** The confirm button of a promo code's terms and whether the terms must be accepted first. */
data class PromotionsTermsUiModel(
    @StringRes val termsButtonLabel: Int,
    val isTermsCheckBoxEnabled: Boolean,
    val isTermsCheckBoxChecked: Boolean,
)
