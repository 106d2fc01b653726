/*
 * A concrete phone row mapper that adds no behaviour of its own. It passes its four constructor
 * dependencies unchanged to BaseUserPhoneDetailsUiModelMapper, whose buildPhoneNumberUiModel
 * UserDetailsUiModelMapper calls for the phone row.
 */
package userdetails

import android.content.res.Resources
import form.ContentDescriptionMapper
import form.GetOptionalDescription

internal class UserPhoneDetailsUiModelMapper(
    resources: Resources,
    userDetailUiModelMapper: UserDetailUiModelMapper,
    contentDescriptionMapper: ContentDescriptionMapper,
    getOptionalDescription: GetOptionalDescription
) : BaseUserPhoneDetailsUiModelMapper(
    resources = resources,
    userDetailUiModelMapper = userDetailUiModelMapper,
    contentDescriptionMapper = contentDescriptionMapper,
    getOptionalDescription = getOptionalDescription
)
