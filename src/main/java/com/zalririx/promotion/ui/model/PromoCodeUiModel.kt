package com.zalririx.promotion.ui.model

/** The registration's promo code section: the switch shows the input; a code can be applied once entered. */
data class PromoCodeUiModel(
    val isInputVisible: Boolean = false,
    val promoCode: String = "",
    val isSaved: Boolean = false,
) {
    val isApplyEnabled: Boolean get() = promoCode.isNotBlank() && !isSaved
}
