package com.zalririx.common.model

import com.zalririx.common.ui.model.Visibility

/**
 * A price row of component_item_price: the [price] texts, shown as [priceVisibility] says, and an
 * [amount] shown as [amountVisibility] says.
 */
data class PriceItemUiModel(
    val price: PriceUiModel?,
    val priceVisibility: Visibility,
    val amount: String?,
    val amountVisibility: Visibility,
)
