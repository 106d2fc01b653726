package com.zalririx.promotion.ui.details.model

import androidx.annotation.StringRes
import java.net.URL

/** What the promotion details screen shows: the description page, the terms of a promo code, the leave button, the outcome of a join or leave, an error. */
data class PromotionDetailsUiState(
    val promotionLink: String? = null,
    val headers: Map<String, String> = emptyMap(),
    val leavePromotionButtonModel: LeavePromotionButtonModel? = null,
    val promotionTerms: PromotionsTermsUiModel? = null,
    @StringRes val errorToDisplay: Int? = null,
    val isLeavePromotionButtonClicked: Boolean = false,
    val isCodeVerified: Boolean = false,
    val postJoinStepUrl: URL? = null,
)
