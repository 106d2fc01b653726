/*
 * Loads a promotion by id and publishes its description link, authorization headers and
 * leave-button model into one state flow, while a second flow records whether its appliqName
 * matches one of the names listed in the companion object. A promo code entry stored through
 * setPromoCodeEntry fills the terms section (link, button label, checkbox), and
 * submitStoredPromoCode later exchanges that entry's token, marking the code verified with an
 * optional follow-up URL. Leaving the current promotion works only after loadPromotion has stored
 * one. Service failures caught as ErrorResult become a string resource in errorToDisplay. The
 * clear methods reset one-shot flags after the screen has acted on them.
 */
package promotion.details

import android.net.Uri
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors.ErrorDisplayModel
import app.errors.GenericApiErrorDisplay
import app.errors2.ErrorResult
import app.errors2.ExceptionMapping
import app.network2.AuthorizationHeaderProvider
import app.network2.VerificationService
import analytics.AnalyticsEventTracker
import analytics.event.AnalyticsEvent
import com.zalririx.common.domain.model.web.ExternalUrl
import com.zalririx.common.domain.model.web.ZalririxUtmValue
import com.zalririx.common.resources.R
import com.zalririx.common.sdk.domain.model.promotion.PromoCodeEntry
import com.zalririx.common.sdk.domain.model.promotion.PromoCodeEntry.ConfirmButtonType
import com.zalririx.promotion.data.model.Promotion
import com.zalririx.promotion.ui.details.model.PromotionDetailsUiState
import com.zalririx.promotion.ui.details.model.PromotionsTermsUiModel
import java.net.URL
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger as Logger2
import promotion.details.mapper.LeavePromotionActionMapper
import web.mapper.ExternalUrlUtmMapper
import web.utm.UtmUrlBuilder

class PromotionDetailsViewModel(
    private val leavePromotionActionMapper: LeavePromotionActionMapper,
    private val promotionsRepository: VerificationService,
    private val analyticsEventTracker: AnalyticsEventTracker,
    private val getCampaignRequestHeaders: AuthorizationHeaderProvider,
    private val addZalririxUtmParameters: UtmUrlBuilder,
    private val externalUrlUtmParametersMapper: ExternalUrlUtmMapper,
) : ViewModel() {

    /**
     * Set by fetchPromotionDetails; until then leaveCurrentPromotion does nothing.
     */
    private var promotion: Promotion? = null

    /**
     * Assigned before setPromoCodeEntry launches its coroutine, so hasPromoCodeEntry and
     * submitStoredPromoCode see the entry at once.
     */
    private var promoCodeEntry: PromoCodeEntry? = null

    /**
     * Every change goes through update with copy, so fields not named in a given copy keep their
     * previous values.
     */
    private val uiState = MutableStateFlow(PromotionDetailsUiState())

    // flow containing the state of the screen
    val uiStateFlow = uiState.asStateFlow()

    // whether the loaded promotion is one of the loyalty discount promotions
    private val isLoading = MutableStateFlow(false)

    /**
     * Read-only view of the flag that only updateLoyaltyDiscountFlag writes.
     */
    val isLoadingFlow = isLoading.asStateFlow()

    fun loadPromotion(promotionId: String) {
        viewModelScope.launch {
            try {
                // Only ErrorResult is caught below, so any other exception thrown here escapes the
                // coroutine instead of reaching the error state.
                val loadedPromotion = promotionsRepository.requestVerificationCode(promotionId).getOrThrow()
                fetchPromotionDetails(loadedPromotion)
            } catch (e: ErrorResult) {
                Logger2.e(e, "loadPromotion failed")
                setErrorState(ExceptionMapping.toErrorModel(e))
            }
        }
    }


    /**
     * Resets the flag that leavePromotion sets after a successful server call, so the screen
     * reacts to it once.
     */
    fun clearLoadingState() {
        uiState.update {
            it.copy(isLeavePromotionButtonClicked = false)
        }
    }


    /**
     * Resets both fields that acceptPromoCode sets, so the verification result is not shown again.
     */
    fun clearDialogState() {
        uiState.update {
            it.copy(isCodeVerified = false, postJoinStepUrl = null)
        }
    }


    fun hasPromoCodeEntry(): Boolean = promoCodeEntry != null

    /**
     * A missing confirm shows a generic error but still keeps the entry stored. For a ConfirmHtml
     * with requiresAcceptingConditions = false, the checkbox is enabled and unchecked. Any other
     * Confirm type gives a null link, a disabled and unchecked checkbox, and the GenericOK label.
     */
    fun setPromoCodeEntry(promoCodeEntry: PromoCodeEntry) {
        this.promoCodeEntry = promoCodeEntry
        viewModelScope.launch {
            val confirm = promoCodeEntry.confirm

            if (confirm == null) {
                setErrorState(GenericApiErrorDisplay())
            } else {
                val confirmHtml = confirm as? PromoCodeEntry.Confirm.ConfirmHtml
                val url = getConfirmHtmlUrl(confirm)
                val requiresAcceptingConditions = getRequiresAcceptingConditions(confirm)
                uiState.update {
                    it.copy(
                        promotionLink = url?.toString(),
                        promotionTerms = PromotionsTermsUiModel(
                            termsButtonLabel = getConfirmButtonStringRes(confirmHtml),
                            isTermsCheckBoxEnabled = requiresAcceptingConditions != null,
                            isTermsCheckBoxChecked = requiresAcceptingConditions ?: false,
                        )
                    )
                }
            }
        }
    }

    /**
     * Exchanges the promo code using the token of its confirmation. If no token is found then
     * a generic error is shown. Otherwise, it will try to exchange the promo code
     * and if everything goes well, it will accept it, otherwise it will fail accordingly.
     */
    private fun submitPromoCode(promoCodeEntry: PromoCodeEntry) {
        // The token is read before launching; a null or empty token never reaches the service and
        // shows the generic error instead.
        val confirmToken = promoCodeEntry.confirm?.token
        viewModelScope.launch {
            if (confirmToken.isNullOrEmpty()) {
                setErrorState(GenericApiErrorDisplay())
            } else {
                try {
                    val exchangedPromotion =
                        promotionsRepository.exchangeToken(promoCodeEntry.promoCode, confirmToken).getOrThrow()
                    // Runs only when exchangeToken succeeds, and the returned entry, not the
                    // stored one, supplies the post-step URL.
                    acceptPromoCode(exchangedPromotion)
                } catch (e: ErrorResult) {
                    setErrorState(ExceptionMapping.toErrorModel(e))
                }
            }
        }
    }

    private suspend fun fetchPromotionDetails(promotion: Promotion) {
        // Stored before the description URL is checked, so leaving remains possible even when that
        // URL is missing.
        this.promotion = promotion
        updateLoyaltyDiscountFlag(promotion)

        // Headers are requested for every loaded promotion but published only together with a
        // description URL.
        val authorizationHeaders =
            getCampaignRequestHeaders.getAuthorizationHeaders(promotion)
        val descriptionUrl = promotion.descriptionUrl
        if (descriptionUrl != null) {
            val leavePromotionButtonModel = leavePromotionActionMapper.map(promotion)
            uiState.update {
                it.copy(
                    promotionLink = descriptionUrl,
                    headers = authorizationHeaders,
                    leavePromotionButtonModel = leavePromotionButtonModel
                )
            }
        } else {
            // In this branch promotionLink, headers and leavePromotionButtonModel keep their
            // earlier values.
            setErrorState(GenericApiErrorDisplay())
        }
    }

    private fun setErrorState(errorReport: ErrorDisplayModel) {
        uiState.update {
            // Only the message resource id is carried into the state; the rest of the error model
            // is dropped.
            it.copy(errorToDisplay = errorReport.messageResId)
        }
    }

    fun leaveCurrentPromotion() {
        promotion?.let {
            leavePromotion(it)
        }
    }

    private fun acceptPromoCode(acceptedPromoCode: PromoCodeEntry) {
        // Tracked once per successful exchange, before the state update.
        analyticsEventTracker.track(AnalyticsEvent.JOIN_A_PROMOTION)
        val url = getPostStepUrl(acceptedPromoCode)
        uiState.update {
            it.copy(postJoinStepUrl = url, isCodeVerified = true)
        }
    }

    private fun getPostStepUrl(acceptedPromoCode: PromoCodeEntry): URL? {
        // Only the first post step counts; if it is not a browser step the result is null even
        // when a later step is one.
        val url = acceptedPromoCode.postSteps?.firstOrNull()
        return (url as? PromoCodeEntry.PostStep.PostStepBrowser)?.url
    }

    /**
     * Returns the link with the Zalririx utm parameters added, or the given uri if that fails.
     */
    fun buildUtmUri(uri: Uri): Uri {
        // Normalize the link and append our utm parameters
        try {
            // Only AssertionError and UnsupportedOperationException from normalizing or adding
            // parameters are caught; either one returns the given uri unchanged after logging.
            val normalizedUtmLinkString =
                ExternalUrl.normalize(uri.toString())

            return externalUrlUtmParametersMapper.map(
                addZalririxUtmParameters
                    .withUtm(
                        normalizedUtmLinkString,
                        ZalririxUtmValue.UTM_CONTENT_VALUE_CAMPAIGN_DESCRIPTION
                    )
            )

        } catch (e: AssertionError) {
            Logger2.e(
                e,
                "onPromotionLinkClicked AssertionError"
            )
        } catch (e: UnsupportedOperationException) {
            Logger2.e(
                e,
                "onPromotionLinkClicked UnsupportedOperationException"
            )
        }
        return uri
    }

    private fun leavePromotion(promotion: Promotion) {
        // track the event
        analyticsEventTracker.track(AnalyticsEvent.LEAVE_A_PROMOTION)
        // The leave event is tracked before the server call, so it is recorded even if the call
        // fails.
        viewModelScope.launch {
            try {
                // Leave the promotion on the server
                promotionsRepository.resendVerificationCode(promotion.id).getOrThrow()
                uiState.update {
                    it.copy(isLeavePromotionButtonClicked = true)
                }
            } catch (e: ErrorResult) {
                setErrorState(ExceptionMapping.toErrorModel(e))
            }
        }
    }

    private fun getConfirmHtmlUrl(confirm: PromoCodeEntry.Confirm): URL? {
        val confirmHtml = confirm as? PromoCodeEntry.Confirm.ConfirmHtml
        return confirmHtml?.url
    }

    private fun getRequiresAcceptingConditions(confirmHtml: PromoCodeEntry.Confirm): Boolean? {
        return (confirmHtml as? PromoCodeEntry.Confirm.ConfirmHtml)?.requiresAcceptingConditions
    }

    private fun updateLoyaltyDiscountFlag(promotion: Promotion) {
        // Exact, case-sensitive match against the three names in the companion object; any other
        // name sets false.
        isLoading.value = loyaltyDiscountCodes.contains(promotion.appliqName)
    }

    @StringRes
    private fun getConfirmButtonStringRes(confirmHtml: PromoCodeEntry.Confirm.ConfirmHtml?): Int {
        // Covers every ConfirmButtonType; UNKNOWN, OK and a null value (no ConfirmHtml, or no
        // button given) all fall back to the GenericOK label.
        return when (confirmHtml?.confirmButton) {
            ConfirmButtonType.UNKNOWN,
            ConfirmButtonType.OK,
            null -> R.string.GenericOK
            ConfirmButtonType.ACCEPT -> R.string.GenericAccept
            ConfirmButtonType.CONFIRM -> R.string.GenericConfirm
            ConfirmButtonType.INSTALL -> R.string.GenericInstall
            ConfirmButtonType.JOIN -> R.string.GenericJoin
            ConfirmButtonType.CONTINUE -> R.string.GenericContinue
            ConfirmButtonType.PARTICIPATE -> R.string.GenericParticipate
            ConfirmButtonType.ACTIVATE -> R.string.GenericActivate
        }
    }

    /**
     * Submits the stored promoCode, if there is one
     */
    fun submitStoredPromoCode() {
        // Does nothing when no entry has been set through setPromoCodeEntry.
        promoCodeEntry?.let { promotion ->
            submitPromoCode(promotion)
        }
    }

    companion object {
        /**
         * Technical names of the promotions that are loyalty discount promotions.
         */
        private val loyaltyDiscountCodes = arrayOf(
            "MY_RKRP_LOYALTY_DISCOUNT",
            "MY_RKRP_TEST_LOYALTY_DISCOUNT",
            "MY_RKRP_INT_LOYALTY_DISCOUNT"
        )
    }
}
