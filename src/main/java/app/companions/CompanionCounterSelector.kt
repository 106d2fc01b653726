/*
 * Shows a horizontal, evenly spaced and vertically centred row made of a minus control, the
 * companion count and a plus control. Each button's enabled flag comes from the ui model. Clicks
 * are passed straight to the caller's callbacks, so the count changes only when the caller
 * supplies a new model.
 */
package app.companions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import com.zalririx.common.resources.R
import com.zalririx.companions.anonymous.ui.model.AnonymousCompanionUiModel

@Composable
fun CompanionCounterSelector(
    companionUiModel: AnonymousCompanionUiModel,
    onMinusClick: () -> Unit,
    onPlusClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The count is passed twice: once to choose the plural form and once as the format
        // argument that fills the spoken label given to CompanionCount.
        val accessibilityLabel =
            pluralStringResource(
                id = R.plurals.CompanionsAnonymousCountAccessibilityLabel,
                count = companionUiModel.count,
                companionUiModel.count
            )

        MinusButton(
            enabled = companionUiModel.minusButtonEnabled,
            onClick = onMinusClick,
        )

        CompanionCount(companionUiModel.count, accessibilityLabel)

        PlusButton(
            enabled = companionUiModel.plusButtonEnabled,
            onClick = onPlusClick,
        )
    }
}
