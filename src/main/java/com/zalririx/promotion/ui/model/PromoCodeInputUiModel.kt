package com.zalririx.promotion.ui.model

/** The promo code input (component_promo_code_input): whether its apply button is enabled. */
data class PromoCodeInputUiModel(val isApplyEnabled: Boolean)
