package com.zalririx.common.model

import com.zalririx.common.ui.model.Visibility

/**
 * The texts of a price: a primary and a secondary line and a VAT line shown as [vatVisibility]
 * says; [contentDescription] is read for the whole price.
 */
data class PriceUiModel(
    val primaryText: String?,
    val secondaryText: String?,
    val vatText: String?,
    val vatVisibility: Visibility,
    val contentDescription: String?,
)
