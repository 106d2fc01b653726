/*
 * Turns a domain UserDetails and three screen flags into the UserDetailsSettings read by the UI
 * mappers. Whether a finance email exists decides which email and which phone number end up in the
 * settings.
 */
package userdetails

import com.zalririx.androidkit.settings.account.user.model.UserDetailsSettings
import com.zalririx.common.domain.model.UserDetails

class UserDetailsSettingsMapper {
    fun toUserDetailsSettings(
        userDetails: UserDetails,
        isBillingEmailUsedAsContactEmail: Boolean,
        hasPaymentInfo: Boolean,
        isUserDetailsEditable: Boolean
    ): UserDetailsSettings {
        // Without a finance email, the regular email is used and the mobile number is preferred,
        // falling back to phoneNumber. With one, phoneNumber is used even if a mobile number
        // exists. The arguments are positional, so they must keep the constructor's declared
        // order.
        return when (userDetails.financeEmail) {
            null -> UserDetailsSettings(
                userDetails.email,
                hasPaymentInfo,
                isUserDetailsEditable,
                userDetails.firstName,
                userDetails.lastName,
                userDetails.mobilePhoneNumber ?: userDetails.phoneNumber,
                isBillingEmailUsedAsContactEmail
            )

            else -> UserDetailsSettings(
                userDetails.financeEmail,
                hasPaymentInfo,
                isUserDetailsEditable,
                userDetails.firstName,
                userDetails.lastName,
                userDetails.phoneNumber,
                isBillingEmailUsedAsContactEmail
            )
        }
    }
}
