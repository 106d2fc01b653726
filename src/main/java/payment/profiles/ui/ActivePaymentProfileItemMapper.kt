/*
 * Turns one ActivePaymentProfile into a radio-button UI model, checking the profile with
 * IsPaymentProfileValidInCommunity. The validity result both enables or disables the button and,
 * when isAnyPaymentProfile is set, picks a warning subtitle.
 */
package payment.profiles.ui

import validation.IsPaymentProfileValidInCommunity
import com.zalririx.androidkit.payment.profiles.model.ActivePaymentProfile
import com.zalririx.common.model.RadioButtonItemUiModel
import com.zalririx.common.resources.R as AppResourceIds

internal class ActivePaymentProfileItemMapper(private val isPaymentProfileValidInCommunity: IsPaymentProfileValidInCommunity) {

    /**
     * A warning appears only when isAnyPaymentProfile is true: an invalid active profile gets the
     * active warning, an invalid inactive one gets the select-inactive warning, and a valid
     * profile gets null.
     */
    private fun compatibilityWarningResId(isValid: Boolean, isActive: Boolean, isAnyPaymentProfile: Boolean): Int? {
        return if (isAnyPaymentProfile) {
            when {
                !isValid && isActive -> AppResourceIds.string.ActivePaymentProfileButtonCompatibilityWarning
                !isValid -> AppResourceIds.string.SelectInactivePaymentProfileButtonCompatibilityWarning
                else -> null
            }
        } else {
            null
        }
    }

    fun toRadioButtonItem(data: ActivePaymentProfile): RadioButtonItemUiModel {
        val profile = data.profile
        val isProfileValid = isPaymentProfileValidInCommunity.isValid(profile)
        return RadioButtonItemUiModel(
            text = profile.name,
            subText = compatibilityWarningResId(isProfileValid, data.isActive, data.isAnyPaymentProfile),
            isActive = data.isActive,
            isEnabled = isProfileValid
        )
    }
}
