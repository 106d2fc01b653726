package com.zalririx.promotion.ui.details.model

import androidx.annotation.StringRes

/** The leave button of a joined promotion: shown only when the user may leave it. */
data class LeavePromotionButtonModel(
    val isVisible: Boolean,
    @StringRes val label: Int,
)
