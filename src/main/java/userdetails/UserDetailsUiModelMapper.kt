/*
 * Assembles the personal details section of account settings: phone, first name, last name and
 * email rows, an email usage text, and a date of birth input supplied by the caller.
 * createUserDetailsUiModel is the public entry. It delegates the phone row to
 * UserPhoneDetailsUiModelMapper and builds the other rows itself from the same UserDetailsSettings
 * and one ConfigRequirement per field. Every row is wrapped by UserDetailUiModelMapper, and the
 * section's visibility is then derived from the rows already built. All visible strings come from
 * Resources. Email errors come from EmailValidationMapper, and name errors come from a local
 * pattern check.
 */
package userdetails

import android.content.res.Resources
import android.text.InputType
import com.zalririx.androidkit.settings.account.user.model.UserDetailUiModel
import com.zalririx.androidkit.settings.account.user.model.UserDetailsSettings
import com.zalririx.androidkit.settings.account.user.model.UserDetailsUiModel
import com.zalririx.common.domain.model.ConfigRequirement
import com.zalririx.common.model.LabelData
import com.zalririx.common.model.SectionHeaderTextData
import com.zalririx.common.model.TextData
import com.zalririx.common.model.TextInputData
import com.zalririx.common.resources.R
import com.zalririx.common.ui.model.DateInputData
import com.zalririx.common.ui.model.Visibility
import form.ContentDescriptionMapper
import form.EmailValidationMapper
import form.GetOptionalDescription
import logging.Logger2
import app.ui.ChargeInfoMapper
import validation.ValidationPatterns
import java.util.regex.Pattern

internal class UserDetailsUiModelMapper(
    private val resources: Resources,
    private val userDetailUiModelMapper: UserDetailUiModelMapper,
    private val contentDescriptionMapper: ContentDescriptionMapper,
    private val getOptionalDescription: GetOptionalDescription,
    private val userPhoneDetailsUiModelMapper: UserPhoneDetailsUiModelMapper,
    private val emailValidationMapper: EmailValidationMapper,
) {

    /**
     * disableEmailEditing only locks the field and adds helper text. The semantics and optional
     * label still use data.isEditable alone, so with isEditable true the label is described as
     * editable even while the field is locked.
     */
    private fun buildEmailUiModel(
        data: UserDetailsSettings,
        config: ConfigRequirement,
        disableEmailEditing: Boolean,
    ): UserDetailUiModel {
        val isEmailRequired = config == ConfigRequirement.REQUIRED
        val disabledErrorMessage =
            if (disableEmailEditing) {
                resources.getString(R.string.FormHelperDisableField)
            } else {
                null
            }

        val labelData = LabelData(
            label = resources.getString(R.string.AccountSettingEmail),
            semantics = contentDescriptionMapper.map(
                requirement = isEmailRequired,
                isEditingEnabled = data.isEditable,
                label = resources.getString(R.string.AccountSettingEmail)
            ),
            isRequired = isEmailRequired
        )

        // The whole ConfigRequirement is passed, not just a required flag, so the mapper can treat
        // OPTIONAL and NOT_AVAILABLE differently.
        val errorMessage = emailValidationMapper.map(
            requirement = config,
            value = data.email,
            pattern = ValidationPatterns.EMAIL_ADDRESS
        )

        // Editing needs both flags: isEditable true with disableEmailEditing true still gives a
        // locked field.
        val emailInputData = TextInputData(
            labelData = labelData,
            value = data.email,
            inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            hint = resources.getString(R.string.EmailAuthenticationInputPlaceholder),
            optionalLabel = getOptionalDescription.invoke(isEmailRequired, data.isEditable),
            isEditingEnabled = data.isEditable && !disableEmailEditing,
            isFocused = false,
            disabledErrorMsg = disabledErrorMessage,
            error = errorMessage
        )

        // NOT_AVAILABLE hides the row even when isEmailVisible is true. REQUIRED or OPTIONAL show
        // it only when isEmailVisible is true.
        val isEmailVisible = config != ConfigRequirement.NOT_AVAILABLE && data.isEmailVisible
        return userDetailUiModelMapper.createUserDetailUiModel(
            label = labelData,
            input = emailInputData,
            visibility = ChargeInfoMapper.toVisibility(isEmailVisible)
        )
    }

    /**
     * When email editing is disabled, an empty TextData is still returned rather than nothing.
     * Otherwise the full usage text is formatted with the recipient address string as its
     * argument.
     */
    private fun buildEmailUsageInformation(isEmailEditingDisabled: Boolean): TextData {
        val validationText =
            if (isEmailEditingDisabled) {
                ""
            } else {
                resources.getString(
                    R.string.AccountSettingsEmailUsageInformationFullText,
                    resources.getString(R.string.AccountSettingsEmailUsageInformationRecipientAddress)
                )
            }

        return TextData(validationText)
    }

    // Returns an empty string when the value passes validation
    private fun getValidationErrorMessage(
        config: ConfigRequirement,
        inputValue: String?,
        pattern: Pattern? = null
    ): String {
        // Both name builders call this without a pattern. pattern?.matcher is then null, null ==
        // false is false, and the result stays empty for any name.
        var errorMessage = ""
        when (config) {
            ConfigRequirement.REQUIRED -> {
                // REQUIRED reports a non-null value that the pattern rejects. A null value gives
                // no error here, and an empty string gets one only if the pattern rejects it.
                val shouldShowValidationError = inputValue != null && pattern?.matcher(inputValue)?.matches() == false
                if (shouldShowValidationError) {
                    errorMessage = resources.getString(R.string.FormValidationInvalid)
                }
            }

            ConfigRequirement.OPTIONAL -> {
                // OPTIONAL also skips blank input, so an empty or whitespace-only value never gets
                // an error, even with a pattern.
                val shouldShowValidationError = inputValue != null && inputValue.isNotBlank() && pattern?.matcher(inputValue)?.matches() == false
                if (shouldShowValidationError) {
                    errorMessage = resources.getString(R.string.FormValidationInvalid)
                }
            }

            // Fields that are not available are never validated, and their error stays empty.
            ConfigRequirement.NOT_AVAILABLE -> Unit
        }
        return errorMessage
    }

    /**
     * config drives all three outcomes: NOT_AVAILABLE hides the row, REQUIRED marks the label
     * required, and both feed validation. disabledErrorMsg is omitted, so the default declared by
     * TextInputData applies.
     */
    private fun buildFirstNameUiModel(data: UserDetailsSettings, config: ConfigRequirement): UserDetailUiModel {
        val title = resources.getString(R.string.AccountSettingFirstName)
        val isVisible = config != ConfigRequirement.NOT_AVAILABLE

        val isRequired = config == ConfigRequirement.REQUIRED
        val labelData = LabelData(
            label = title,
            semantics = contentDescriptionMapper.map(
                requirement = isRequired,
                isEditingEnabled = data.isEditable,
                label = title
            ),
            isRequired = isRequired
        )

        val firstNameInputData = TextInputData(
            labelData = labelData,
            value = data.firstName,
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME or InputType.TYPE_TEXT_FLAG_CAP_WORDS,
            hint = title,
            optionalLabel = getOptionalDescription.invoke(
                requirement = isRequired,
                isEditingEnabled = data.isEditable
            ),
            isEditingEnabled = data.isEditable,
            isFocused = false,
            error = getValidationErrorMessage(
                config = config,
                inputValue = data.firstName
            )
        )

        return userDetailUiModelMapper.createUserDetailUiModel(
            label = labelData,
            input = firstNameInputData,
            visibility = ChargeInfoMapper.toVisibility(isVisible)
        )
    }

    /**
     * Visibility and validation use the last name config, but the required marker uses
     * firstNameConfig. For example, first name REQUIRED and last name OPTIONAL gives a
     * required-looking label while blank input still passes validation.
     */
    private fun buildLastNameUiModel(
        data: UserDetailsSettings,
        config: ConfigRequirement,
        firstNameConfig: ConfigRequirement,
    ): UserDetailUiModel {
        val title = resources.getString(R.string.AccountSettingLastName)
        val isVisible = config != ConfigRequirement.NOT_AVAILABLE

        // Whether the label is marked as required follows the first name requirement
        val isRequired = firstNameConfig == ConfigRequirement.REQUIRED
        val labelData = LabelData(
            label = title,
            semantics = contentDescriptionMapper.map(
                requirement = isRequired,
                isEditingEnabled = data.isEditable,
                label = title
            ),
            isRequired = isRequired
        )

        val lastNameInputData = TextInputData(
            labelData = labelData,
            value = data.lastName,
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME or InputType.TYPE_TEXT_FLAG_CAP_WORDS,
            hint = title,
            optionalLabel = getOptionalDescription.invoke(
                requirement = isRequired,
                isEditingEnabled = data.isEditable
            ),
            isEditingEnabled = data.isEditable,
            isFocused = false,
            disabledErrorMsg = null,
            error = getValidationErrorMessage(
                config = config,
                inputValue = data.lastName
            )
        )

        return userDetailUiModelMapper.createUserDetailUiModel(
            label = labelData,
            input = lastNameInputData,
            visibility = ChargeInfoMapper.toVisibility(isVisible)
        )
    }

    /**
     * Builds all four rows from the same data first, so the section visibility below can read
     * their computed visibilities.
     */
    fun createUserDetailsUiModel(
        data: UserDetailsSettings,
        firstNameRequirement: ConfigRequirement,
        lastNameRequirement: ConfigRequirement,
        financeEmailRequirement: ConfigRequirement,
        disableEmailEditing: Boolean,
        dateOfBirthInputData: DateInputData
    ): UserDetailsUiModel {
        val phoneNumberUiModel = userPhoneDetailsUiModelMapper.buildPhoneNumberUiModel(data)
        val firstNameUiModel = buildFirstNameUiModel(data = data, config = firstNameRequirement)
        val lastNameUiModel = buildLastNameUiModel(data = data, config = lastNameRequirement, firstNameConfig = firstNameRequirement)
        val emailUiModel = buildEmailUiModel(data = data, config = financeEmailRequirement, disableEmailEditing = disableEmailEditing)

        // The section is hidden only when none of its fields is visible
        val hasPaymentInfo = data.isPhoneNumberVisible
        // The result is true when the section should be hidden and is negated when passed to
        // toVisibility. Example: isPhoneNumberVisible false, both names NOT_AVAILABLE and email
        // visible gives false, so the section is shown. The date of birth input plays no part in
        // this decision.
        val personalDetailsVisibility =
            !hasPaymentInfo && !(
                    firstNameUiModel.visibility == Visibility.VISIBLE ||
                            lastNameUiModel.visibility == Visibility.VISIBLE ||
                            emailUiModel.visibility == Visibility.VISIBLE
                    )

        // Logged once per call, after every row has been built.
        Logger2.log("Phone number ui model built")

        // The header uses the same string for its text and its semantics. usageInformation depends
        // only on disableEmailEditing, not on whether the email row is visible.
        return UserDetailsUiModel(
            sectionHeader = SectionHeaderTextData(
                text = resources.getString(R.string.AccountSettingsPersonalInfoSectionHeader),
                semantics = resources.getString(R.string.AccountSettingsPersonalInfoSectionHeader)
            ),
            phoneInput = phoneNumberUiModel,
            firstName = firstNameUiModel,
            lastName = lastNameUiModel,
            email = emailUiModel,
            visibility = ChargeInfoMapper.toVisibility(!personalDetailsVisibility),
            usageInformation = buildEmailUsageInformation(disableEmailEditing),
            dateOfBirth = dateOfBirthInputData
        )
    }
}
