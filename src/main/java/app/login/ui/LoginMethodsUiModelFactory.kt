/*
 * Builds the login methods screen model from the user's LoginMethod list: a Google row, an email
 * row and a phone row. The Google and email rows come from the first matching method, or else fall
 * back to a prebuilt unconnected item with a connect action. Each SMS method becomes a connected
 * row, but only the last one is used. Only the Google and email pair passes through
 * normalizeSelection, which can disable the action of a sole connected row.
 */
package app.login.ui

import android.content.res.Resources
import app.ui.theme.CompanionsColors
import com.zalririx.common.resources.R as AppResourceIds
import com.zalririx.common.ui.R
import com.zalririx.login.R as ResourceIds
import com.zalririx.login.domain.model.ExternalIdType
import com.zalririx.login.domain.model.LoginMethod
import com.zalririx.login.domain.model.LoginMethodId
import com.zalririx.login.domain.model.OtpChannel
import com.zalririx.login.ui.model.LoginMethodsItemUiModel
import com.zalririx.login.ui.model.LoginMethodsUiModel

/**
 * The default items read their strings from resources once, when the factory is constructed.
 */
class LoginMethodsUiModelFactory(private val resources: Resources) {

    /**
     * This is the fallback when no GOOGLE method exists: unconnected, with the connect label, no
     * secondary text and the model's default action color.
     */
    private val googleItem = LoginMethodsItemUiModel(
        id = LoginMethodId("google"),
        primaryText = "Google",
        secondaryText = null,
        actionText = resources.getString(AppResourceIds.string.LoginMethodsSettingsConnectLabel),
        isActionEnabled = true,
        iconRes = ResourceIds.drawable.google_neutral_rd_na,
        isConnected = false,
        isLoading = false,
        otpChannel = OtpChannel.GOOGLE,
    )

    private val emailItem = LoginMethodsItemUiModel(
        id = LoginMethodId("email"),
        primaryText = resources.getString(AppResourceIds.string.AccountSettingEmail),
        secondaryText = null,
        actionText = resources.getString(AppResourceIds.string.LoginMethodsSettingsConnectLabel),
        isActionEnabled = true,
        iconRes = R.drawable.ic_enveloppe,
        isConnected = false,
        isLoading = false,
        otpChannel = OtpChannel.EMAIL,
    )

    // With more than one connected item the list stays as is; otherwise connected items get a disabled action.
    private fun normalizeSelection(list: List<LoginMethodsItemUiModel>): List<LoginMethodsItemUiModel> =
        if (list.count { it.isConnected } > 1) {
            list
        } else {
            list.map {
                if (it.isConnected) {
                    // Example: if Google is connected and email is not, the count is 1, so
                    // Google's action is disabled and greyed. If both are connected, the count is
                    // 2 and the list is unchanged. If neither is, the count is 0 and nothing is
                    // changed.
                    it.copy(actionTextColor = CompanionsColors.disabledTextColor(), isActionEnabled = false)
                } else {
                    it
                }
            }
        }

    fun toLoginMethodsUiModel(loginMethods: List<LoginMethod>): LoginMethodsUiModel {
        // firstOrNull means any later GOOGLE methods are ignored. A null otpDestination is shown
        // as an empty secondary text.
        val google = loginMethods.firstOrNull { it.externalIdType == ExternalIdType.GOOGLE }
            ?.let {
                LoginMethodsItemUiModel(
                    id = it.id,
                    primaryText = "Google",
                    secondaryText = it.otpDestination ?: "",
                    actionText = resources.getString(AppResourceIds.string.LoginMethodsSettingsDisconnectLabel),
                    actionTextColor = CompanionsColors.connectedTextColor(),
                    isActionEnabled = true,
                    iconRes = ResourceIds.drawable.google_neutral_rd_na,
                    isConnected = true,
                    isLoading = false,
                    otpChannel = OtpChannel.GOOGLE,
                )
            } ?: googleItem

        // An email match needs both the ZALRIRIX_OTP type and the EMAIL channel. A method with the
        // OTP type but another channel does not qualify.
        val emailDto = loginMethods.firstOrNull { it.externalIdType == ExternalIdType.ZALRIRIX_OTP && it.otpChannel == OtpChannel.EMAIL }
            ?.let {
                LoginMethodsItemUiModel(
                    id = it.id,
                    primaryText = resources.getString(AppResourceIds.string.AccountSettingEmail),
                    secondaryText = it.otpDestination ?: "",
                    actionText = resources.getString(AppResourceIds.string.LoginMethodsSettingsDisconnectLabel),
                    actionTextColor = CompanionsColors.connectedTextColor(),
                    isActionEnabled = true,
                    iconRes = R.drawable.ic_enveloppe,
                    isConnected = true,
                    isLoading = false,
                    otpChannel = OtpChannel.EMAIL,
                )
            } ?: emailItem

        val listEmail = listOf(google, emailDto)
        // Each matching SMS method becomes a connected row with its destination as the primary
        // text and no icon.
        val listSms = loginMethods.filter { it.externalIdType == ExternalIdType.ZALRIRIX_OTP && it.otpChannel == OtpChannel.SMS }.map {
            LoginMethodsItemUiModel(
                id = it.id,
                primaryText = it.otpDestination ?: "",
                secondaryText = null,
                actionText = resources.getString(AppResourceIds.string.LoginMethodsSettingsDisconnectLabel),
                actionTextColor = CompanionsColors.connectedTextColor(),
                isActionEnabled = true,
                iconRes = null,
                isConnected = true,
                isLoading = false,
                otpChannel = OtpChannel.SMS,
            )
        }
        // last() requires at least one SMS method and throws NoSuchElementException when there is
        // none. With several, only the final one in list order becomes the mobile row.
        val sms = listSms.last()
        // The SMS row skips normalizeSelection, so it is not counted toward connected methods and
        // its action stays enabled.
        return LoginMethodsUiModel(
            loginMethodsItem = normalizeSelection(listEmail),
            mobileNumberItem = sms,
        )
    }
}
