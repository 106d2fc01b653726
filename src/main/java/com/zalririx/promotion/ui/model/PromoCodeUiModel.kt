package com.zalririx.promotion.ui.model

import com.zalririx.common.model.SectionHeaderTextData
import com.zalririx.common.ui.model.Visibility

/** The registration's promo code section: the switch shows the input; a code can be applied once entered. */
data class PromoCodeUiModel(
    val isInputVisible: Boolean = false,
    val promoCode: String = "",
    val isSaved: Boolean = false,
    val sectionHeader: SectionHeaderTextData? = null,
    val visibility: Visibility = Visibility.VISIBLE,
) {
    val isApplyEnabled: Boolean get() = promoCode.isNotBlank() && !isSaved

    /** The bound form (PromoCodeInputBinding): the input and its hint show while the switch is on. */
    val inputVisibility: Visibility get() = if (isInputVisible) Visibility.VISIBLE else Visibility.GONE
    val input: PromoCodeInputUiModel get() = PromoCodeInputUiModel(isApplyEnabled)
}
