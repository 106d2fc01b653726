/*
 * Draws one login-method row with an optional icon, a text column, and a trailing control that is
 * either a small spinner or an action button, followed by a 1 dp divider. All content comes from
 * the passed LoginMethodsItemUiModel. The only output is the onClick callback, which receives the
 * model's id when the action button is pressed.
 */
package app.login.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.button.buttonTransparent
import app.ui.theme.AppColors
import app.ui.theme.spacing
import com.zalririx.login.domain.model.LoginMethodId
import com.zalririx.login.ui.model.LoginMethodsItemUiModel

@Composable
fun LoginMethodsListItem(
    model: LoginMethodsItemUiModel,
    modifier: Modifier = Modifier,
    onClick: (loginMethodId: LoginMethodId) -> Unit
) {
    // Padding comes before background, so the surface color fills only the inner area and the
    // vertical padding shows whatever lies behind. Each child centers itself vertically,
    // overriding the Row's Top alignment.
    Row(
        modifier = modifier
            .padding(vertical = MaterialTheme.spacing.medium)
            .background(AppColors.surface),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // A null iconRes emits no icon and none of its padding, so the text column starts at its
        // own small start inset.
        model.iconRes?.let { iconRes ->
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                tint = model.iconTintColor,
                modifier = Modifier
                    .padding(
                        start = MaterialTheme.spacing.small,
                        top = MaterialTheme.spacing.small,
                        bottom = MaterialTheme.spacing.small
                    )
                    .align(Alignment.CenterVertically)
                    .size(MaterialTheme.spacing.large)
            )
        }

        // Text column
        Column(
            modifier = Modifier
                .padding(
                    start = MaterialTheme.spacing.small,
                    top = MaterialTheme.spacing.medium,
                    bottom = MaterialTheme.spacing.medium
                )
                .align(Alignment.CenterVertically)
                .weight(1f),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // The primary text is held to one line with an ellipsis. The column's weight(1f) gives
            // it only the width left after the icon and the trailing control, so long text cannot
            // push them out of the row.
            Text(
                text = model.primaryText,
                style = MaterialTheme.typography.body1,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // Null and empty secondary text are handled alike: the second line is skipped, so no
            // blank space is left for it.
            if (!model.secondaryText.isNullOrEmpty()) {
                Text(
                    text = model.secondaryText,
                    style = MaterialTheme.typography.subtitle2,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }

        // Loading takes priority: while isLoading is true the button is hidden even if actionText
        // is set, so no click reaches onClick during loading.
        if (model.isLoading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(end = MaterialTheme.spacing.medium)
                    .size(MaterialTheme.spacing.large)
                    .align(Alignment.CenterVertically),
                strokeWidth = 2.dp
            )
        } else {
            // With no actionText and no loading, the row ends at the text column. The button gets
            // actionTextColor for both enabled and disabled content.
            model.actionText?.let {
                // this is an action button for this method
                buttonTransparent(
                    text = it,
                    onClick = { onClick(model.id) },
                    enabled = model.isActionEnabled,
                    contentColor = model.actionTextColor,
                    disabledContentColor = model.actionTextColor,
                    textStyle = MaterialTheme.typography.body1,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(end = MaterialTheme.spacing.medium)

                )
            }
        }
    }
    // The divider is emitted after the Row rather than inside it, so the caller's layout decides
    // where it sits relative to the row.
    Divider(color = AppColors.divider, thickness = 1.dp)
}
