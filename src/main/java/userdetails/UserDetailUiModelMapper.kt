/*
 * Packs a label, a text input and a visibility into a UserDetailUiModel as given; the phone mapper
 * and the personal details mapper build every row through it.
 */
package userdetails

import com.zalririx.androidkit.settings.account.user.model.UserDetailUiModel
import com.zalririx.common.model.LabelData
import com.zalririx.common.model.TextInputData
import com.zalririx.common.ui.model.Visibility

class UserDetailUiModelMapper {
    fun createUserDetailUiModel(
        label: LabelData,
        input: TextInputData,
        visibility: Visibility
    ) = UserDetailUiModel(
        label = label,
        input = input,
        visibility = visibility
    )
}
