/*
 * Builds the read-only phone number row of the account user details screen from a
 * UserDetailsSettings value. The label and hint both use the same phone number string from
 * resources. The label gets accessibility semantics, and the optional-field text is requested as
 * if editing were disabled. The label, input and a visibility derived from isPhoneNumberVisible
 * then go to UserDetailUiModelMapper, which wraps them unchanged.
 */
package userdetails

import android.content.res.Resources
import android.text.InputType
import com.zalririx.androidkit.settings.account.user.model.UserDetailUiModel
import com.zalririx.androidkit.settings.account.user.model.UserDetailsSettings
import com.zalririx.common.model.LabelData
import com.zalririx.common.model.TextInputData
import com.zalririx.common.resources.R
import form.ContentDescriptionMapper
import form.GetOptionalDescription
import app.ui.ChargeInfoMapper

internal abstract class BaseUserPhoneDetailsUiModelMapper(
    private val resources: Resources,
    private val userDetailUiModelMapper: UserDetailUiModelMapper,
    private val contentDescriptionMapper: ContentDescriptionMapper,
    private val getOptionalDescription: GetOptionalDescription
) {
    fun buildPhoneNumberUiModel(userDetails: UserDetailsSettings): UserDetailUiModel {
        val title: String = resources.getString(R.string.AccountSettingPhoneNumberLabel)
        // Both boolean flags given to the content description mapper are false, so the isEditable
        // flag in the settings never affects this label.
        val detailsLabelData = LabelData(
            label = title,
            semantics = contentDescriptionMapper.map(false, false, title),
            isRequired = false
        )
        // The phone number is always shown read-only
        val nameInputData = TextInputData(
            labelData = detailsLabelData,
            value = userDetails.phoneNumber,
            inputType = InputType.TYPE_CLASS_PHONE,
            hint = resources.getString(R.string.AccountSettingPhoneNumberLabel),
            optionalLabel = getOptionalDescription.invoke(
                requirement = true,
                isEditingEnabled = false
            ),
            isEditingEnabled = false,
            isFocused = false,
            disabledErrorMsg = resources.getString(R.string.FormHelperDisableField),
            error = ""
        )

        // Visibility comes only from isPhoneNumberVisible, and error is always empty, so an empty
        // number still gives a visible row when that flag is set.
        return userDetailUiModelMapper.createUserDetailUiModel(
            label = detailsLabelData,
            input = nameInputData,
            visibility = ChargeInfoMapper.toVisibility(userDetails.isPhoneNumberVisible)
        )
    }
}
